/*
 * Replays recorded responses from an XML file: open decodes every tag in a user-chosen file into
 * the tags vector, and read looks up a stored tag matching a request. The match is held in tagRx
 * and delivered to the main document's read method by a one-shot 50 ms Swing timer, so the reply
 * arrives later on the event thread rather than inside the caller. isOpen is true only while at
 * least one tag is loaded.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.Timer;

/**
 * ReaderXML reads tags from an XML file and replays the matching tag
 * to the main document after a short delay.
 */
public class ReaderXML implements ActionListener
	{
	private Vector tags;
	private XMLTag tagRx;
	private Timer timer;
	
	public ReaderXML()
	{
		tags = new Vector();
		tagRx = new XMLTag();
		timer = new Timer(50,this);
		// One-shot, so each timer start produces at most one delivery.
		timer.setRepeats(false);
		Application.debugInfo.record("ReaderXML constructed.");
	}
	
	public synchronized void open()
	{
		int status;
		JFileChooser fileChooser;
		File file;

		// Earlier tags are dropped first, so the vector holds only the newly chosen file's
		// contents.
		this.close();
		fileChooser = new JFileChooser(".");
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser.setFileFilter(new FileFilterXML());
		status = fileChooser.showOpenDialog(Application.mainFrame);
		if (status == JFileChooser.APPROVE_OPTION)
		{
		file = fileChooser.getSelectedFile();
			if ( file.isFile() )
			{
			try
			{
			FileReader fileReader = new FileReader(file);
				BufferedReader bufferReader = new BufferedReader(fileReader);
					XMLDecoder parser = new XMLDecoder();
					// Lines are fed one at a time, and a tag is taken each time the decoder
					// reports a complete message.
					for (String aLine = bufferReader.readLine(); aLine != null; aLine = bufferReader.readLine())
					{
					parser.parse(aLine);
						if (parser.isMessage())
						{
						XMLTag tag = parser.getTag();
						tags.add(tag);
						};
					};
			bufferReader.close();
			}
			catch (IOException exc)
			{
			// On a read error the partly loaded tags are discarded, leaving the reader closed.
			this.close();
			Application.debugError.record("ReaderXML - open: "
				+ "Can not open the file: " + file.getName());
			};
			Application.debugInfo.record("ReaderXML - open: "
				+ file.toString());
			}
			else Application.debugError.record("ReaderXML - open: File is not "
				+ "normal using: " + file.toString());
		}
		else Application.debugInfo.record("ReaderXML - open: "
			+ "did not approve to open file.");
	}
	
	public synchronized void close()
	{
		timer.stop();
		tags = new Vector();
		tagRx = new XMLTag();
		Application.debugInfo.record("ReaderXML - close.");
	}
	
	public synchronized boolean isOpen()
	{
		if ( !tags.isEmpty()) return true;
		return false;
	}
	
	public synchronized void read(XMLTag tagX)
	{
		if ( tags.size() > 0)
			{
			XMLTag tag;
			Enumeration entities;
				// A request matches a stored tag on its tag name, LC location and IN attribute.
				short nameX = tagX.get(XMLTag.TagName,0);
				short locationX =
					tagX.get(XMLTag.AttrValue,XMLTag.LocaAttr);
			short inX =
				tagX.get(XMLTag.AttrValue,18766);
			entities = tags.elements();
			while (entities.hasMoreElements())
			{
			tag = (XMLTag)entities.nextElement();
				short nameT =
					tag.get(XMLTag.TagName,0);
				short locationT =
					tag.get(XMLTag.AttrValue,XMLTag.LocaAttr);
				short inT =
					tag.get(XMLTag.AttrValue,18766);
					// a zero IN value in the request matches any
					if ( (nameX == nameT) && (locationX == locationT)
					&& ( (inX ==0)
					|| (inX == inT) ) )
					{
					tagRx = tag;
						// Restarting a running timer means a burst of requests yields one
						// delivery, 50 ms after the last request, of the latest match.
						if (timer.isRunning()) timer.restart();
							else timer.start();
						// Only the first matching tag in file order is used.
						return;
					};
			};
			}
			else Application.debugError.record("ReaderXML - read: "
												+ "tags Vector is empty!");
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// The source check ignores any ActionEvent not fired by this timer.
		if (timer == e.getSource())
			Application.mainDocument.read(tagRx);
	}
	
}
