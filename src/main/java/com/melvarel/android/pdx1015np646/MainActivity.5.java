package com.melvarel.android.pdx1015np646;

import android.support.v4.app.FragmentActivity;
import com.melvarel.android.pdx1015np646.Dialogs.DialogIpAddress;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSearchDevice;
import com.melvarel.android.pdx1015np646.Interfaces.CommandInterface;
import com.melvarel.android.pdx1015np646.Interfaces.DiscoveryInterface;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.Objects.Registers;
import com.melvarel.android.pdx1015np646.Tasks.DiscoveryTask;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

public class MainActivity extends FragmentActivity implements DiscoveryInterface,
		CommandInterface, Observer {
	// Variables
	private static long polltime;
	private boolean remoteFound;
	private boolean searchingController;
	private int accessForm = 0; // 0=error; 1=Local; 2=Remote
	private static boolean searchMode = true;
	private static String localAddress;
	private String ipAddress = "0.0.0.0";
	private static int localPollTime = 5;
	private static String remoteAddress;
	private static int remotePollTime = 30;
	private static int Firmware;

	// Interfaces
	private configChangesInterface cci = null;
	private networkChangesInterface nci = null;

	// Tasks
	private DiscoveryTask discoveryTask;

	// Objects
	Registers obsvervedRegs;

	private HashMap<String, List<ListItem>> listAgenda1Child;
	private List<String> listAgenda1Header;

	private HashMap<String, List<ListItem>> listAgenda2Child;
	private List<String> listAgenda2Header;

	private HashMap<String, List<ListItem>> listAgenda3Child;
	private List<String> listAgenda3Header;

	private HashMap<String, List<ListItem>> listAgenda4Child;
	private List<String> listAgenda4Header;

	private HashMap<String, List<ListItem>> listDataChild;
	private List<String> listDataHeader;

	private HashMap<String, List<ListItem>> listNetworkChild;
	private List<String> listNetworkHeader;

	private HashMap<String, List<ListItem>> listIpAddress;

	private HashMap<String, List<ListItem>> listSearchMode;

	public void startWithAddress() {
		remoteFound = true;
		searchingController = false;

		List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(0));
		list.get(0).setItemTitle("Controlador localizado");
		list.get(0).setItemDetail("Endereço IP:" + ipAddress);
		listNetworkChild.put(listNetworkHeader.get(0), list);
		if (nci != null) {
			nci.notifyNetworkChanges();
		}

		List<ListItem> listi = listIpAddress.get("CONEXÃO");
		// Item 1 of the "CONEXÃO" and "SEARCH" lists holds the address, so both lists need at
		// least two items.
		listi.get(1).setItemDetail(ipAddress);
		listIpAddress.put("CONEXÃO", listi);
		// The dialogs are refreshed only if they are currently attached under these tags.
		DialogIpAddress di = (DialogIpAddress) getSupportFragmentManager()
				.findFragmentByTag("EditLocalAddress");
		if (di != null) {
			di.updateIpAddressList();
		}

		List<ListItem> lists = listSearchMode.get("SEARCH");
		lists.get(1).setItemDetail(ipAddress);
		listSearchMode.put("SEARCH", lists);
		DialogSearchDevice dd = (DialogSearchDevice) getSupportFragmentManager()
				.findFragmentByTag("DialogSearchDevice");
		if (dd != null) {
			dd.updateSearchModeList();
		}
		readLight();
		readAll();
		stopPollTimer();
		startPollTimer();
	}

	public void confirmAccess(int access) {
		switch (access) {
		case 1:
			accessForm = 1;
			// Poll times are kept in seconds and converted to milliseconds: 5 s local gives 5000,
			// 30 s remote gives 30000.
			polltime = localPollTime * 1000;
			// In search mode the address comes from the discovery task. Otherwise the stored local
			// address is used directly.
			if (searchMode) {
				discoveryTask = new DiscoveryTask(this, this);
				discoveryTask.execute();
			} else {
				ipAddress = localAddress;
				startWithAddress();
			}
			break;
		case 2:
			accessForm = 2;
			polltime = remotePollTime * 1000;
			ipAddress = remoteAddress;
			startWithAddress();
			break;
		// Any other access value marks the access as an error and polls every 120000 ms.
		default:
			accessForm = 0;
			polltime = 120 * 1000;
			break;
		}

	}

	private void ComplementListOut1() {
		List<ListItem> list = listAgenda1Child.get(listAgenda1Header.get(0));
		// Firmware 22 or later shows a third "Repete" line under each of the four schedule
		// entries, and older firmware trims it. The size checks let this run on every read without
		// adding duplicates.
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda1Child.put(listAgenda1Header.get(0), list);

		list = listAgenda1Child.get(listAgenda1Header.get(1));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda1Child.put(listAgenda1Header.get(1), list);

		list = listAgenda1Child.get(listAgenda1Header.get(2));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda1Child.put(listAgenda1Header.get(2), list);

		list = listAgenda1Child.get(listAgenda1Header.get(3));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda1Child.put(listAgenda1Header.get(3), list);
		if (cci != null) {
			cci.notifyChanges();
		}
	}

	private void ComplementListOut2() {
		List<ListItem> list = listAgenda2Child.get(listAgenda2Header.get(0));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda2Child.put(listAgenda2Header.get(0), list);

		list = listAgenda2Child.get(listAgenda2Header.get(1));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda2Child.put(listAgenda2Header.get(1), list);

		list = listAgenda2Child.get(listAgenda2Header.get(2));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda2Child.put(listAgenda2Header.get(2), list);

		list = listAgenda2Child.get(listAgenda2Header.get(3));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda2Child.put(listAgenda2Header.get(3), list);

		// The sixth item of data group 1 exists only from firmware 22 on.
		list = listDataChild.get(listDataHeader.get(1));
		if (Firmware >= 22) {
			if (list.size() < 6) {
				list.add(new ListItem("Iluminação personalizada", ""));
			}
		} else {
			if (list.size() > 5) {
				list.remove(5);
			}
		}
		listDataChild.put(listDataHeader.get(1), list);
		if (cci != null) {
			cci.notifyChanges();
		}

	}

	private void ComplementListOut3() {
		// The schedule lists for this output are built only when firmware 22 or later needs them
		// and they do not exist yet.
		if (((listAgenda3Child == null) || (listAgenda3Header == null))
				&& (Firmware >= 22)) {
			prepareListAgenda3Itens();
		}

		List<ListItem> list = listDataChild.get(listDataHeader.get(2));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				// Index 1 is replaced before the add, so on firmware 22 or later the output timer
				// moves from position 1 to position 2.
				list.set(1, new ListItem("Agenda de eventos", ""));
				list.add(new ListItem("Timer da saída", Util.toStringTime(
						obsvervedRegs.getValue(52))));
			}
		} else {
			// Below firmware 22 the extra third item is dropped and the timer goes back to
			// position 1, the reverse of the branch above.
			if (list.size() > 2) {
				list.remove(2);
			}
			list.set(1, new ListItem("Timer da saída", Util.toStringTime(
					obsvervedRegs.getValue(52))));
		}
		listDataChild.put(listDataHeader.get(2), list);
		if (cci != null) {
			cci.notifyChanges();
		}
	}

	private void ComplementListOut4() {
		if (((listAgenda4Child == null) || (listAgenda4Header == null))
				&& (Firmware >= 22)) {
			prepareListAgenda4Itens();
		}

		List<ListItem> list = listDataChild.get(listDataHeader.get(3));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.set(1, new ListItem("Agenda de eventos", ""));
				list.add(new ListItem("Timer da saída", Util.toStringTime(
						obsvervedRegs.getValue(63))));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
			list.set(1, new ListItem("Timer da saída", Util.toStringTime(
					obsvervedRegs.getValue(63))));
		}
		listDataChild.put(listDataHeader.get(3), list);
		if (cci != null) {
			cci.notifyChanges();
		}
	}

	private void ComplementListSensors() {
		if (Firmware >= 20) {
			// The sensors group goes in at header index 7, so this expects exactly seven groups
			// before it; the size check keeps repeated calls from adding it twice.
			if (listDataHeader.size() < 8) {
				listDataHeader.add("SENSORES");
				List<ListItem> sensores = new ArrayList<ListItem>();
				// Register 96 is read as a signed tenth of a degree: values above 32768 have 65536
				// subtracted, so 65526 shows as -1.0 °C and 25 as 2.5 °C.
				sensores.add(new ListItem("Offset de temperatura do coletor",
						(obsvervedRegs.getValue(96) > 32768) ? (Float
								.toString((float) (obsvervedRegs.getValue(96) - 65536) / 10) + " °C")
								: (Float.toString((float) obsvervedRegs
										.getValue(96) / 10) + " °C")));
				sensores.add(new ListItem("Offset de temperatura da piscina",
						(obsvervedRegs.getValue(96) > 32768) ? (Float
								.toString((float) (obsvervedRegs.getValue(96) - 65536) / 10) + " °C")
								: (Float.toString((float) obsvervedRegs
										.getValue(96) / 10) + " °C")));
				listDataChild.put(listDataHeader.get(7), sensores);
				if (cci != null) {
					cci.notifyChanges();
				}
			}
		} else {
			if (listDataHeader.size() > 7) {
				listDataHeader.remove(7);
			}
		}
	}

	private void ComplementListClock() {
		List<ListItem> list = listDataChild.get(listDataHeader.get(6));
		if (Firmware >= 20) {
			String str;
			if (obsvervedRegs.getValue(79) == 1) {
				str = " - Horário de verão";
			} else {
				str = "";
			}
			if (list.size() < 3) {
				// Register 78 is shown as a negative UTC offset in whole hours, so a value of 3
				// reads "UTC -3:00". Register 79 equal to 1 appends the summer time note.
				list.add(new ListItem("Horário de verão e Fuso horário",
						String.format("UTC -%d:00%s", obsvervedRegs.getValue(78), str)));
			}
			if (Firmware >= 22) {
				if (list.size() < 4) {
					list.add(new ListItem("Sincronização automática",
						String.format("%s",
								(obsvervedRegs.getValue(98) == 1) ? "Ligada"
										: "Desligada")));
				}
			} else {
				if (list.size() > 3) {
					list.remove(3);
				}
			}
		} else {
			// Index 3 is removed before index 2 so that index 2 still points at the time zone item
			// when it is removed.
			if (list.size() > 3) {
				list.remove(3);
			}
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listDataChild.put(listDataHeader.get(6), list);
		if (cci != null) {
			cci.notifyChanges();
		}
	}

}
