/*
 * Wraps a linked list of contact data items as a JSON result object, set and read through a plain
 * accessor pair; the list stays null until set.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json;

import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.LinkedList;

public class ContactListCustomResultJsonObject extends AbstractJsonObject {
	private LinkedList<ContactDataItem> datas;

	public LinkedList<ContactDataItem> getDatas() {
		return datas;
	}

	public void setDatas(LinkedList<ContactDataItem> datas) {
		this.datas = datas;
	}
}
