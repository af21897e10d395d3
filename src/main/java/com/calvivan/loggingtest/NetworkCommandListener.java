/*
 * Runs a network diagnostic chosen in the autocommand spinner when the attached button is clicked,
 * and writes its output into the portsAgentsOutput field of the parent portsAndAgents screen. Each
 * spinner label maps to one command. Most labels run through filetools.runSu with the busybox
 * location as a prefix. Labels starting with "nonroot" run through filetools.runShell with no
 * busybox prefix. The port entry talks to a local port through filetools.runPortCommand. Any
 * exception from a command replaces the output with "Error:" and the exception message.
 */
package com.calvivan.loggingtest;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

final class NetworkCommandListener implements View.OnClickListener
{
	private portsAndAgents portsAgents;

	NetworkCommandListener(portsAndAgents parent)
	{
		portsAgents = parent;
	}

	public final void onClick(View v)
	{
		portsAgents.donatorNotice = "Thank you for the support but this option available to donators only! Please see http://app-support.example\n";

	    EditText portsAgentsOutput = (EditText) portsAgents.findViewById(R.id.portsAgentsOutput);
	    EditText userCommand = (EditText) portsAgents.findViewById(R.id.userCommand);
	    Spinner autoCommand = (Spinner) portsAgents.findViewById(R.id.autocommand);
	    EditText userPort = (EditText) portsAgents.findViewById(R.id.userPort);
	    // With no selection nothing runs, and the output keeps its previous text.
	    if(autoCommand.getSelectedItem()!=null)
	    {
	    	String command=autoCommand.getSelectedItem().toString();
			// The bare name is kept unless busyboxFound is true, main.tampered is false and
			// main.validKeys contains main.expectedSignature; only then does the detected
			// busyboxPath replace it.
			String busyboxloc = "busybox";
			if (portsAgents.busyboxFound && (!main.tampered && main.validKeys.contains(main.expectedSignature)))
			{
				busyboxloc=portsAgents.busyboxPath.toString();
			}

	    	// These checks are separate ifs, not else-if, but every label is distinct, so at most
	    	// one branch runs; a label that matches none leaves the output unchanged.
	    	if(command.equals("listening ports"))
	    	{
	        	try
	        	{
		    		String returnedData = filetools.runSu(busyboxloc + " netstat -lp");
		    		portsAgentsOutput.setText(returnedData);
	        	}
	        	catch (Exception e) { portsAgentsOutput.setText("Error:\n" + e.getMessage()); }
	        }
	    	
	    	if(command.equals("all ports"))
	    	{
	        	try
	        	{
		    		String returnedData = filetools.runSu(busyboxloc + " netstat -alp");
		    		portsAgentsOutput.setText(returnedData);
	        	}
	        	catch (Exception e) { portsAgentsOutput.setText("Error:\n" + e.getMessage()); }	    		    		
	    	}

	    	// Runs with the unprivileged shell and the device's own netstat, so no busybox flags
	    	// are passed.
	    	if(command.equals("nonroot all ports"))
	    	{
	        	try
	        	{
		    		String returnedData = filetools.runShell("netstat");
		    		portsAgentsOutput.setText(returnedData); 
	        	}
	        	catch (Exception e) { portsAgentsOutput.setText("Error:\n" + e.getMessage()); }	    		    		
	    	}

	    	if(command.equals("connected ports"))
	    	{
	        	try
	        	{
		    		String returnedData = filetools.runSu(busyboxloc + " netstat -p");
		    		portsAgentsOutput.setText(returnedData);
	        	}
	        	catch (Exception e) { portsAgentsOutput.setText("Error:\n" + e.getMessage()); }
	        }
	    	
	    	if(command.equals("ifconfig"))
	    	{
	        	try
	        	{
		    		String returnedData = filetools.runSu(busyboxloc + " ifconfig");
		    		portsAgentsOutput.setText(returnedData);
	        	}
	        	catch (Exception e) { portsAgentsOutput.setText("Error:\n" + e.getMessage()); }
	        }
	    	
	    	// Runs as root but by bare name, without the busybox prefix used by the other root
	    	// commands.
	    	if(command.equals("netcfg"))
	    	{
	        	try
	        	{
		    		String returnedData = filetools.runSu("netcfg");
		    		portsAgentsOutput.setText(returnedData);
	        	}
	        	catch (Exception e) { portsAgentsOutput.setText("Error:\n" + e.getMessage()); }
	        }
	    	

	    	if(command.equals("nonroot netcfg"))
	    	{
	        	try
	        	{
		    		String returnedData = filetools.runShell("netcfg");
		    		portsAgentsOutput.setText(returnedData);
	        	}
	        	catch (Exception e) { portsAgentsOutput.setText("Error:\n" + e.getMessage()); }
	        }
	    	
	    	if(command.equals("nonroot ifconfig"))
	    	{
	        	try
	        	{
		    		String returnedData = filetools.runShell("ifconfig");
		    		portsAgentsOutput.setText(returnedData);
	        	}
	        	catch (Exception e) { portsAgentsOutput.setText("Error:\n" + e.getMessage()); }
	        }

	    	if(command.equals("list routes"))
	    	{
	        	try
	        	{
		    		String returnedData = filetools.runSu(busyboxloc + " route -n");
		    		portsAgentsOutput.setText(returnedData);
	        	}
	        	catch (Exception e) { portsAgentsOutput.setText("Error:\n" + e.getMessage()); }
	        }

	    	if(command.equals("list arp"))
	    	{
	        	try
	        	{
		    		String returnedData = filetools.runSu(busyboxloc + " arp -a -n");
		    		portsAgentsOutput.setText(returnedData);
	        	}
	        	catch (Exception e) { portsAgentsOutput.setText("Error:\n" + e.getMessage()); }
	        }	    	

	    	// Fills the port and command fields before connecting, so the same request can be
	    	// edited or resent with the custom port button; it then sends :listservices: to port
	    	// 65511.
	    	if(command.equals("connect port 65511"))
	    	{
				userPort.setText("65511");
				userCommand.setText(":listservices:");
	        	try
	        	{
		    		String returnedData = filetools.runPortCommand(65511,":listservices:");
		    		portsAgentsOutput.setText(returnedData);
	        	}
	        	catch (Exception e) { portsAgentsOutput.setText("Error:\n" + e.getMessage()); }
	        }	    	

	    }

	}
}
