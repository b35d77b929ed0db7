/*
 * Runnable that stores one message through MessageManager.saveMessage and then asks for a sync; if
 * category or value is not set before run, an entry with id 0 is stored.
 */
package com.lenovo.lps.reaper.sdk.message;

public final class SaveMessageTask implements Runnable {
	private String category;
	private String value;
	
	public final void setCategory(String category) {
		this.category = category;
	}
	
	public final void setValue(String value) {
		this.value = value;
	}
	
	@Override
	public final void run() {
		MessageManager.getInstance().saveMessage(category, value);
		// false skips the elapsed-interval path, but the message just queued makes hasMessages
		// true.
		MessageManager.getInstance().requestSync(false);
	}
}
