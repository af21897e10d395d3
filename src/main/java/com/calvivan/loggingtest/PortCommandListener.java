/*
 * Sends the text in the userCommand field to the port typed in userPort through
 * filetools.runPortCommand, and shows the reply or an error in portsAgentsOutput.
 */
package com.calvivan.loggingtest;

import android.view.View;
import android.widget.EditText;

final class PortCommandListener implements View.OnClickListener
{
	private portsAndAgents portsAgents;

	PortCommandListener(portsAndAgents parent)
	{
		portsAgents = parent;
	}

	public final void onClick(View v)
	{
		EditText portAgentsOutput = (EditText) portsAgents.findViewById(R.id.portsAgentsOutput);
		EditText userCommand = (EditText) portsAgents.findViewById(R.id.userCommand);
		EditText userPort = (EditText) portsAgents.findViewById(R.id.userPort);
    	try
    	{
    		// A blank or non-numeric port makes Integer.parseInt throw NumberFormatException,
    		// which the catch turns into "Error:" plus its message; nothing is sent in that case.
    		String returnedData = filetools.runPortCommand(Integer.parseInt(userPort.getText().toString()), userCommand.getText().toString());
    		portAgentsOutput.setText(returnedData);
    	}
    	catch (Exception e)
    	{
    		portAgentsOutput.setText("Error:\n" + e.getMessage());
    	}

	}
}
