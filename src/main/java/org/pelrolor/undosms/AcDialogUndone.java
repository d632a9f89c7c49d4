/*
 * Same timed dialog as AcDialogSend; the constructor swaps the layout before onCreate reads
 * mLayout.
 */
package org.pelrolor.undosms;

/**
 * Tells that the message was undone, for Extras.DIALOG_TIME.
 */
public class AcDialogUndone extends AcDialogSend
{
	public AcDialogUndone()
	{
		mLayout = R.layout.dialog_undone;
	}
}
