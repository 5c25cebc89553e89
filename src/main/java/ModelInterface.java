/**
 *  Interface of every model that exchanges tags with the DSP, and the attribute sets and request
 *  tags that the models send. Names, operations and locations are two ASCII characters packed in a
 *  short, e.g. 21337 is "SY".
 */
public interface ModelInterface
{
  /**
   *  Destructor routine.  Must be call before releasing this object.
   */
  public void destructor();

  /**
   *  Update the model from a tag received from the DSP; true if the tag was accepted.
   */
  public boolean setValueAt(XMLTag tag);

  /**
   *  Queue the update tags again so that every value is read once more.
   */
  public void reloadValues();

  /**
   *  Does the model have more tags to send.
   */
  public boolean hasNextValue();

  /**
   *  Get the next tag to send to the communication layer.
   */
  public XMLTag getNextValue();

  // - no attributes, no data, no tag -
  public static final short  DataEmpty [] = {};
  public static final XMLTag NullTag = new XMLTag();

  // - attribute names -
  public static final short AttOperLoc [] = {XMLTag.OperAttr, XMLTag.LocaAttr};            // OP LC
  public static final short AttOperLocType [] = {XMLTag.OperAttr, XMLTag.LocaAttr, XMLTag.DataAttr}; // OP LC DT

  // - operation and location of a set (ST) or clear (CL) -
  public static final short AttSetBounds [] = {21332, 16974};  // ST BN
  public static final short AttSetDutyBounds [] = {21332, 16973};  // ST BM
  public static final short AttSetCalibr [] = {21332, 17228};  // ST CL
  public static final short AttSetCoeff [] = {21332, 17222};   // ST CF
  public static final short AttSetLimit [] = {21332, 19533};   // ST LM
  public static final short AttSetPhaseLimit [] = {21332, 19534};   // ST LN
  public static final short AttSetSetpt [] = {21332, 21328};   // ST SP
  public static final short AttSetState [] = {21332, XMLTag.StatAttr};   // ST SM
  public static final short AttSetStatus [] = {21332, 21332};  // ST ST
  public static final short AttSetTable [] = {21332, XMLTag.AttTable};   // ST CT
  public static final short AttClrStatus [] = {17228, 21332};  // CL ST

  // - system (SY) requests -
  public static final XMLTag SysOkTag = new XMLTag(XMLTag.SysmTag, new short[] {XMLTag.OperAttr}, new short[] {20299}, DataEmpty); // OP OK
  public static final XMLTag SysGetStatusTag = new XMLTag(XMLTag.SysmTag, AttOperLoc, new short[] {XMLTag.GetAttr, 21332}, DataEmpty); // GT ST
  public static final XMLTag SysGetCommTag = new XMLTag(XMLTag.SysmTag, AttOperLoc, new short[] {XMLTag.GetAttr, 17229}, DataEmpty);   // GT CM
  public static final XMLTag SysGetPrgmTag = new XMLTag(XMLTag.SysmTag, AttOperLoc, new short[] {XMLTag.GetAttr, 20562}, DataEmpty);   // GT PR
  public static final XMLTag SysGetDataTag = new XMLTag(XMLTag.SysmTag, AttOperLoc, new short[] {XMLTag.GetAttr, 17744}, DataEmpty);   // GT EP
  public static final XMLTag SysGetSystemTag = new XMLTag(XMLTag.SysmTag, AttOperLoc, new short[] {XMLTag.GetAttr, 21337}, DataEmpty); // GT SY
  public static final XMLTag SysGetCoolerTag = new XMLTag(XMLTag.SysmTag, AttOperLoc, new short[] {XMLTag.GetAttr, 17228}, DataEmpty); // GT CL
  public static final XMLTag SysGetDewarTag = new XMLTag(XMLTag.SysmTag, AttOperLoc, new short[] {XMLTag.GetAttr, 17495}, DataEmpty);  // GT DW
  public static final XMLTag SysGetBypasTag = new XMLTag(XMLTag.SysmTag, AttOperLoc, new short[] {XMLTag.GetAttr, 16976}, DataEmpty);  // GT BP
  public static final XMLTag SysGetModelTag = new XMLTag(XMLTag.SysmTag, AttOperLoc, new short[] {XMLTag.GetAttr, 19780}, DataEmpty);  // GT MD

  // - time (TM) and LED (LD) requests -
  public static final XMLTag TimeGetRunTag = new XMLTag((short) 21581, AttOperLoc, new short[] {XMLTag.GetAttr, 17234}, DataEmpty);   // GT CR
  public static final XMLTag TimeGetAccTag = new XMLTag((short) 21581, AttOperLoc, new short[] {XMLTag.GetAttr, 16707}, DataEmpty);   // GT AC
  public static final XMLTag LEDGetStatusTag = new XMLTag((short) 19524, AttOperLoc, new short[] {XMLTag.GetAttr, 21332}, DataEmpty); // GT ST

  // - relay (RL) requests -
  public static final XMLTag RelayGetStatusTag = new XMLTag((short) 21068, AttOperLoc, new short[] {XMLTag.GetAttr, 21332}, DataEmpty); // GT ST
  public static final XMLTag RelayGetMeasTag = new XMLTag((short) 21068, AttOperLoc, new short[] {XMLTag.GetAttr, 19795}, DataEmpty);   // GT MS
  public static final XMLTag RelayGetBoundsTag = new XMLTag((short) 21068, AttOperLoc, new short[] {XMLTag.GetAttr, 16974}, DataEmpty); // GT BN

  // - cooler drive (MD) requests -
  public static final XMLTag PWMGetStatusTag = new XMLTag(XMLTag.PWMTag, AttOperLoc, new short[] {XMLTag.GetAttr, 21332}, DataEmpty); // GT ST
  public static final XMLTag PWMGetSetPtTag = new XMLTag(XMLTag.PWMTag, AttOperLoc, new short[] {XMLTag.GetAttr, 21328}, DataEmpty);  // GT SP
  public static final XMLTag PWMGetMeasTag = new XMLTag(XMLTag.PWMTag, AttOperLoc, new short[] {XMLTag.GetAttr, 19795}, DataEmpty);   // GT MS
  public static final XMLTag PWMGetBoundsTag = new XMLTag(XMLTag.PWMTag, AttOperLoc, new short[] {XMLTag.GetAttr, 16974}, DataEmpty); // GT BN
  public static final XMLTag PWMGetClockTag = PWMGetSetPtTag;  // the DSP clock is word 2 of the setpoint reply
  public static final XMLTag PWMGetCoeffTag = new XMLTag(XMLTag.PWMTag, AttOperLoc, new short[] {XMLTag.GetAttr, 17222}, DataEmpty);  // GT CF

  // - cooler power (PW) requests -
  public static final XMLTag PowerGetStatusTag = new XMLTag(XMLTag.PowerTag, AttOperLoc, new short[] {XMLTag.GetAttr, 21332}, DataEmpty); // GT ST
  public static final XMLTag PowerGetSetPtTag = new XMLTag(XMLTag.PowerTag, AttOperLoc, new short[] {XMLTag.GetAttr, 21328}, DataEmpty);  // GT SP
  public static final XMLTag PowerGetMeasTag = new XMLTag(XMLTag.PowerTag, AttOperLoc, new short[] {XMLTag.GetAttr, 19795}, DataEmpty);   // GT MS
  public static final XMLTag PowerGetCoeffTag = new XMLTag(XMLTag.PowerTag, AttOperLoc, new short[] {XMLTag.GetAttr, 17222}, DataEmpty);  // GT CF
  public static final XMLTag PowerGetBoundsTag = new XMLTag(XMLTag.PowerTag, AttOperLoc, new short[] {XMLTag.GetAttr, 16974}, DataEmpty); // GT BN
  public static final XMLTag PowerGetDutyBoundsTag = new XMLTag(XMLTag.PowerTag, AttOperLoc, new short[] {XMLTag.GetAttr, 16973}, DataEmpty); // GT BM
  public static final XMLTag PowerGetCalibrTag = new XMLTag(XMLTag.PowerTag, AttOperLoc, new short[] {XMLTag.GetAttr, 17228}, DataEmpty); // GT CL
  public static final XMLTag PowerGetLimitTag = new XMLTag(XMLTag.PowerTag, AttOperLoc, new short[] {XMLTag.GetAttr, 19533}, DataEmpty);  // GT LM
  public static final XMLTag PowerGetPhaseLimitTag = new XMLTag(XMLTag.PowerTag, AttOperLoc, new short[] {XMLTag.GetAttr, 19534}, DataEmpty);  // GT LN
  public static final XMLTag PowerGetTableTag = new XMLTag(XMLTag.PowerTag, AttOperLoc, new short[] {XMLTag.GetAttr, XMLTag.AttTable}, DataEmpty);  // GT CT

  // - temperature (TP) requests -
  public static final XMLTag TmprGetStatusTag = new XMLTag(XMLTag.TmptTag, AttOperLoc, new short[] {XMLTag.GetAttr, 21332}, DataEmpty); // GT ST
  public static final XMLTag TmprGetSetPtTag = new XMLTag(XMLTag.TmptTag, AttOperLoc, new short[] {XMLTag.GetAttr, 21328}, DataEmpty);  // GT SP
  public static final XMLTag TmprGetMeasTag = new XMLTag(XMLTag.TmptTag, AttOperLoc, new short[] {XMLTag.GetAttr, 19795}, DataEmpty);   // GT MS
  public static final XMLTag TmprGetLoopTag = new XMLTag(XMLTag.TmptTag, AttOperLoc, new short[] {XMLTag.GetAttr, 19536}, DataEmpty);   // GT LP
  public static final XMLTag TmprGetCoeffTag = new XMLTag(XMLTag.TmptTag, AttOperLoc, new short[] {XMLTag.GetAttr, 17222}, DataEmpty);  // GT CF
  public static final XMLTag TmprGetBoundsTag = new XMLTag(XMLTag.TmptTag, AttOperLoc, new short[] {XMLTag.GetAttr, 16974}, DataEmpty); // GT BN
  public static final XMLTag TmprGetStateTag = new XMLTag(XMLTag.TmptTag, AttOperLoc, new short[] {XMLTag.GetAttr, XMLTag.StatAttr}, DataEmpty);  // GT SM

  // - fault (FL) requests: status, then the first and last record of each fault type -
  public static final XMLTag FaultGetStatusTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 21332}, DataEmpty);   // GT ST
  public static final XMLTag FaultGetPmotFrstTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 20557}, DataEmpty); // GT PM
  public static final XMLTag FaultGetPmotLastTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 20558}, DataEmpty); // GT PN
  public static final XMLTag FaultGetTrejFrstTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 21586}, DataEmpty); // GT TR
  public static final XMLTag FaultGetTrejLastTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 21587}, DataEmpty); // GT TS
  public static final XMLTag FaultGetTcsnFrstTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 21582}, DataEmpty); // GT TN
  public static final XMLTag FaultGetTcsnLastTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 21583}, DataEmpty); // GT TO
  public static final XMLTag FaultGetTcswFrstTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 21591}, DataEmpty); // GT TW
  public static final XMLTag FaultGetTcswLastTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 21592}, DataEmpty); // GT TX
  public static final XMLTag FaultGetVinpFrstTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 22089}, DataEmpty); // GT VI
  public static final XMLTag FaultGetVinpLastTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 22090}, DataEmpty); // GT VJ
  public static final XMLTag FaultGetIlnaFrstTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 18764}, DataEmpty); // GT IL
  public static final XMLTag FaultGetIlnaLastTag = new XMLTag((short) 17996, AttOperLoc, new short[] {XMLTag.GetAttr, 18765}, DataEmpty); // GT IM
}
