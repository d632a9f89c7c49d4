/*
 * Declares one callback that activities use to set up their components.
 */
package org.pelrolor.undosms.interfaces;

public interface IComponentsInitialize {

	/**
	 * Init components needed for activity
	 */
	void initComponents();
}
