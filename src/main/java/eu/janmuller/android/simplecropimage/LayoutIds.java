/*
 * Holds integer ids for the crop-image and main layout resources.
 */
package eu.janmuller.android.simplecropimage;

// Layout resource ids
public final class LayoutIds
{
	public LayoutIds()
	{
	}

	public static final int cropimage;
	public static final int main = 2130903045;

	static
	{
		// Assigned here, so unlike main it is not a compile-time constant.
		cropimage = 2130903043;
	}
}
