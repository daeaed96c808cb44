/*
 * Process-wide store of the latest touch record for each of 14 key kinds. recordInput overwrites a
 * slot with the text "x0,y0,w0#x1,y1", and takeRecord maps an input name to a slot, returns its
 * text and resets it to "NoNeedRecord", so each record is handed out once. Errors are logged and
 * never thrown.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

public class PkClickRecorder {
	private static PkClickRecorder instance;
	private ArrayList<StringBuffer> buffers = new BufferList(this);
	
	public synchronized static PkClickRecorder getInstance()	{
		if(instance == null){
			instance = new PkClickRecorder();
		}
		return instance;
	}
	
	private PkClickRecorder()	{
	}
	
	public void recordInput(int index, int x0, int y0, int w0, int x1, int y1) {
		// Indices outside 0 to 13 are ignored; recordInput(1, 10, 20, 30, 40, 50) stores
		// "10,20,30#40,50" in slot 1.
		if(index < 0 || index >= 14) {
			return;
		}
		
		try
		{
			buffers.get(index).delete(0, buffers.get(index).length());
			buffers.get(index).append(x0)
					.append(',')
					.append(y0)
					.append(",")
					.append(w0).append('#')
					.append(x1).append(',')
					.append(y1);
		}catch (Exception e)	{
			logError(e.getMessage());
		}
	}
	
	public String takeRecord(String input){
		String toReturn = "NoNeedRecord";
		try
		{
			int index = -1;
			if("num".equals(input))	{ //0
				index = 0;
			}
			else if(input.length() == 1 && input.charAt(0) >= 'a' && input.charAt(0) <= 'z')
				{ //1
				index = 1;
			}
			else if("space".equals(input)){ //2
				index = 2;
			}
			else if("asso_backspace".equals(input)){ //5
				index = 5;
			}
			else if("backspace".equals(input)){ //3
				index = 3;
			}
			else if("more".equals(input))	{ //6
				index = 6;
			}
			else if("singleword".equals(input))	{ //7
				index = 7;
			}
			else if("shift".equals(input))	{ //8
				index = 8;
			}
			else if("symbolswitch".equals(input))	{ //9
				index = 9;
			}
			else if("numberswitch".equals(input))	{ //10
				index = 10;
			}
			else if("enter".equals(input))	{ //11
				index = 11;
			}
			else if("，".equals(input) || ",".equals(input))	{ //12
				index = 12;
			}
			else if("。".equals(input) || ".".equals(input))	{ //13
				index = 13;
			}
			// Unknown names leave index at -1 and get the placeholder.
			if(index >= 0 && index < 14)	{
				toReturn = buffers.get(index).toString();
				buffers.get(index).delete(0, buffers.get(index).length()).append("NoNeedRecord");
			}
			else	{
				toReturn = "NoNeedRecord";
			}
		}
		catch (Exception e)
		{
			logError(e.getMessage());
		}
		return toReturn;
	}
	
	private void logError(String msg)	{
		Log.d("PkClickRecorder", msg);
	}
}
