/*
 * Declares a task contract with run, runMore and stop methods.
 */
package com.lenovo.vcs.familycircle.tv.data.abstractclass;

public interface AsyncRunTask {
	
	public void run();
	
	public void runMore();
	
	public void stop();

}
