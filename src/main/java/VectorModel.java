/*
 * Holds a synchronized list of models and hands them out in rotation: getModel takes the first
 * entry and appends it again, so successive calls cycle through every stored model. removeModel
 * drops every entry whose class name matches the given model's, and destructor empties the list,
 * calling destructor on each model it removes.
 */
import java.util.Vector;

/**
 * VectorModel keeps the models and hands them out in turn.
 */
public class VectorModel extends Vector {
   // constructor
   public VectorModel() {
      super();
      Application.debugInfo.record("Vector Model Constructed");
   }
   public synchronized void destructor() {
      ModelInterface entity = null;
      while (this.size() > 0) {
         try {
            entity = (ModelInterface)this.remove(0);
            entity.destructor();
         } catch (ArrayIndexOutOfBoundsException e) {
            Application.debugError.record("Vector Model method clearModel exception: " + e.toString());
         }
      }
      Application.debugInfo.record("Vector Model Destructed");
   }
   public synchronized void addModel(ModelInterface model) {
      this.add(model);
   }
   public synchronized void removeModel(ModelInterface model) {
      ModelInterface compare = null;
      String base = model.getClass().getName();
      String test = "";
      // The index only advances when nothing is removed, because remove shifts the following
      // entries down into the current slot.
      int entity = 0;
      while (entity < this.size()) {
         try {
            compare = (ModelInterface)this.elementAt(entity);
            test = compare.getClass().getName();
            if (test == base) {
               this.remove(entity);
            } else {
               entity++;
            }
         } catch (ArrayIndexOutOfBoundsException e) {
            entity++;
            Application.debugError.record("Vector Model method releaseModel: " + model.getClass().getName() + "   exception: " + e.toString() + "   at index: " + entity);
         }
      }
   }
   public synchronized ModelInterface getModel() {
      ModelInterface model = null;
      try {
         // rotate: take the first model and put it back at the end.
         model = (ModelInterface)this.remove(0);
         this.add(model);
      } catch (ArrayIndexOutOfBoundsException e) {
         // With an empty list a new ModelStatusClosed is returned but not stored, so the list
         // stays empty.
         model = new ModelStatusClosed();
         Application.debugError.record("Document method processDSP exception: " +
            e.toString());
      }
      return model;
   }
}
