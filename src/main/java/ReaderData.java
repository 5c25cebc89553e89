/*
 * Reads a text file line by line, with the active flag recording whether a reader is open; callers
 * use open, then readLine, then close.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * ReaderData is the class to reads raw ASCII data files and return strings
 */
public class ReaderData
{
	private	boolean	active = false;
	private File file = null;
	private FileReader fileReader;
	private BufferedReader bufferReader;

	public ReaderData ()
	{
	}
	
	public boolean open(String name)
	{
		// A name with no dot gets .txt appended: "run1" opens run1.txt, while "run1.dat" is used
		// as is.
		if (name.indexOf('.')==-1) name = name +".txt";
			file = new File(name);
		try
		{
			fileReader = new FileReader(file);
				bufferReader = new BufferedReader(fileReader);
		active = true;
		}
		catch (IOException exc)
		{
			System.out.println("Can not open the file: "+file.getName()+" for reading data.");
			active = false;
		};
		return active;
	}
	
	public boolean isOpen()
	{
		return active;
	}
	
	public void close()
	{
		if (active)
		{
			try
			{
			// Closing the BufferedReader also closes its FileReader; if it throws, active stays
			// true.
			bufferReader.close();
			active = false;
			}
			catch (IOException exc)
			{ System.out.println("Can not close the file: "+file.getName()); };
		};
	}

	public String readLine()
	{
		String data = "";
		if (active)
		{
			try
			{
			// End of file, a read error and a closed file all return an empty string, so callers
			// cannot tell them from a blank line.
			data = bufferReader.readLine();
				if (data == null) data = "";
			} catch (IOException exc)
			{ System.out.println("Can not read from file: "+file.getName()); }
		}
		else {System.out.println("File: "+file.getName()+" is closed."); };
		return data;
	}

}
