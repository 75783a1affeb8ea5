/*
 * Runnable that once a second queues, through invokeLater on the event dispatch thread, a change
 * of the progress bar to a random value, printing trace lines; it loops until it is interrupted
 * during its sleep, then prints the stack trace and ends.
 */
package com.ixlaria.tax.components.utils;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

class Update implements Runnable
{
    private JProgressBar progressBar;

    public Update(JProgressBar progressBar)
    {
        this.progressBar = progressBar;
    }

    public void run()
    {
        try
        {
            while(true)
            {
                System.out.println("run......");
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
					public void run()
                    {
                        System.out.println("set......");
                        // Math.random() is below 1, so the value runs from 0 to 99.
                        progressBar.setValue((int)(Math.random()* 100));

                        System.out.println("set......over");
                    }
                });
                Thread.currentThread().sleep(1000);
            }
        }
        catch(InterruptedException ex)
        {
            ex.printStackTrace();
        }
    }
}
