/*
 * Both checks are static and keep no state; the newsletter form calls them before anything is
 * posted.
 */
package org.pelrolor.undosms.values;

import android.util.Patterns;

/**
 * Checks the newsletter form's fields.
 */
public class Validator {

	/**
	 * " " trims to empty and fails; a null name throws NullPointerException.
	 */
	public static boolean validateName(String name) {
		return name.trim().length() > 0;
	}

	/**
	 * "ann@example" fails, as Android's pattern needs a dot in the domain.
	 */
	public static boolean validateEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
