/*
 * Groups int codes for the connection target (LOCAL, REMOTE), the link kind (noConnect, wifi,
 * mobile) and six network settings numbered 0 to 5, and the same codes repeat between groups.
 */
package com.melvarel.android.pdx1015np646;

class Connect {
	public static final int LOCAL = 1;
	public static final int REMOTE = 2;
	public static final int noConnect = 0;
	public static final int wifi = 1;
	public static final int mobile = 2;
	public static final int DHCP = 0;
	public static final int IPADDRESS = 1;
	public static final int NETMASK = 2;	
	public static final int GATEWAY = 3;
	public static final int REMOTEADDRESS = 4;
	public static final int LOCALADDRESS = 5;
	
}
