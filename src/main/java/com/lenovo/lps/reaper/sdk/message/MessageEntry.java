/*
 * Holds one stored message as an id plus head and body strings. The three-argument constructor
 * restores a saved entry as given. The two-argument one makes a new entry with a random id from 1
 * to Integer.MAX_VALUE and newline-stripped, DataUtil-encoded text. When head or body is null or
 * empty, both leave the defaults: id 0 and null strings.
 */
package com.lenovo.lps.reaper.sdk.message;

import com.lenovo.lps.reaper.sdk.util.DataUtil;

import java.util.Random;

/**
 * 消息数据类
 *
 */
public final class MessageEntry {
	private int id;
	private String body;
	private String head;
	private Random random = new Random();

	public MessageEntry() {
	}

	public MessageEntry(int id, String head, String body) {
		if (!isInvalid(head, body)) {
			this.id = id;
			this.head = head;
			this.body = body;
		}
	}

	public MessageEntry(String head, String body) {
		if (!isInvalid(head, body)) {
			/* ids are positive and never zero */
			this.id = random.nextInt(Integer.MAX_VALUE) + 1;
			this.head = DataUtil.encode(head.replace("\n", "").replace("", ""));
			this.body = DataUtil.encode(body.replace("\n", "").replace("", ""));
		}
	}

	private static boolean isInvalid(String head, String body) {
		return head == null || body == null || head.length() <= 0 || body.length() <= 0;
	}

	public final int getId() {
		return id;
	}

	public final String getHead() {
		return head;
	}

	public final String getBody() {
		return body;
	}

	@Override
	public final String toString() {
		return String.format("", id, head, body);
    }
}
