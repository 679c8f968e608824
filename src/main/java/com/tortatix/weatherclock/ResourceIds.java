package com.tortatix.weatherclock;

/** The drawable id and page position of the background last tapped in the picker. */
final class ResourceIds
{
	static int imageId;
	static int position;
}
