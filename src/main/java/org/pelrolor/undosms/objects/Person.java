/*
 * Holds the id, name, phone and email of one picked contact, of which only the phone can be read
 * back. clear sets all four to null, so the same object can take the next pick without stale
 * fields.
 */
package org.pelrolor.undosms.objects;

/**
 * The contact picked in AcMain.
 */
public class Person {

	private String id;
	private String name;
	private String phone;
	private String email;

	public void clear() {
		id = null;
		name = null;
		phone = null;
		email = null;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
