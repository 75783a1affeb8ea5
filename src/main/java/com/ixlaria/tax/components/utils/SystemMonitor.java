/*
 * Runs as a background thread that accepts connections on port 9441 of the loopback address. For
 * each connection it reads one command until a CRLF or end of stream, strips the last two
 * characters and hands the text to every registered MonitorListener. Listeners are added and
 * removed through the synchronized methods. They are called on the monitor thread, one connection
 * at a time, so a slow listener delays the next accept.
 */
package com.ixlaria.tax.components.utils;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

    public class SystemMonitor extends Thread
    {

        public SystemMonitor()
        {
            vListeners = new Vector();
        }

        public void run()
        {
            try
            {
                // The backlog is 50 pending connections, and getByName(null) yields the loopback
                // address, so only local clients can connect.
                ServerSocket servSck = new ServerSocket(9441, 50, InetAddress.getByName(null));
                System.out.println("GUI Socket Port:9441");
                String cmdString = "";
                do
                {
                    if(cmdString.length() != 0)
	                    return;
	                Socket s = servSck.accept();
	                if(s != null)
	                {
	                    InputStream in = s.getInputStream();
	                    byte b[] = new byte[128];
	                    // Reads in 128-byte chunks and appends them as text in the platform
	                    // charset; the loop ends at end of stream or once a CRLF appears past the
	                    // first character.
	                    for(int len = in.read(b); len > 0; len = in.read(b))
	                    {
	                        cmdString = cmdString + new String(b, 0, len);
	                        if(cmdString.indexOf("\r\n") > 0)
	                            break;
	                    }
	
	                    s.close();
	                    // Drops the last two characters, taken to be the CRLF; a command shorter
	                    // than two characters is dropped.
	                    if(cmdString.length() < 2)
	                    {
	                        cmdString = "";
	                        continue;
	                    }
	                    cmdString = cmdString.substring(0, cmdString.length() - 2);
	                    fireGetData(cmdString);
	                    cmdString = "";
	                }
                } while(true);
            }
            catch(Exception e)
            {
                // Any exception, such as the port already being in use, prints a trace and ends
                // the thread, after which no further commands are accepted.
                e.printStackTrace();
            }
        }

        public synchronized void removeMonitorListener(MonitorListener l)
        {
            vListeners.removeElement(l);
        }

        public synchronized void addMonitorListener(MonitorListener l)
        {
            vListeners.addElement(l);
        }

        private void fireGetData(String data)
        {
            // Listeners are called in registration order with the same string, and the string is
            // printed once per listener.
            for(int i = 0; i < vListeners.size(); i++)
            {
                ((MonitorListener)vListeners.elementAt(i)).getData(data);
                System.out.println("fireGetData = " + data);
            }

        }

        private Vector vListeners;
    }
