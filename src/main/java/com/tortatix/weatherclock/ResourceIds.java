package com.tortatix.weatherclock;

/** The drawable id and page position of the background last tapped in the picker. */
final class ResourceIds
{
	static int iconResId;
	static int placeholderId;
}
