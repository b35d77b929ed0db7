/*
 * Plain mutable holder for one tracking record: name, token, channel, priority, duration, label,
 * source, an enabled flag and a tag, each with a getter and setter and no checks on what is set.
 * toString joins all nine values, in that order, with underscores.
 */
package com.lenovo.lps.reaper.sdk.model;

public final class TrackRecord {
	private String name;
	private int priority;
	private String token;
	private String channel;
	private int duration;
	private String label;
	private String source;
	private boolean enabled;
	private String tag;

	public final String getName() {
		return this.name;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final String getToken() {
		return this.token;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getChannel() {
		return this.channel;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final int getPriority() {
		return this.priority;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final int getDuration() {
		return this.duration;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getSource() {
		return this.source;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final String getTag() {
		return this.tag;
	}

	@Override
	public final String toString() {
		// name must be set before calling this, since StringBuilder(String) throws on null. Other
		// unset fields print as null, e.g. only name "open" set gives
		// "open_null_null_0_0_null_null_false_null".
		return new StringBuilder(this.name).append("_").append(this.token)
				.append("_").append(this.channel).append("_")
				.append(this.priority).append("_").append(this.duration)
				.append("_").append(this.label).append("_").append(this.source)
				.append("_").append(this.enabled).append("_").append(this.tag)
				.toString();
	}
}
