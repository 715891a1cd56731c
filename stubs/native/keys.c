/* Stand-in for the native key libraries (commonkeys, amckeys, stgkeys, devkeys). */
