package com.melvarel.android.pdx1015np646;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;
import com.melvarel.android.pdx1015np646.Dialogs.DialogAccess;
import com.melvarel.android.pdx1015np646.Dialogs.DialogAppsAlert;
import com.melvarel.android.pdx1015np646.Dialogs.DialogConfirmation;
import com.melvarel.android.pdx1015np646.Dialogs.DialogDhcpSelect;
import com.melvarel.android.pdx1015np646.Dialogs.DialogDiasAgenda;
import com.melvarel.android.pdx1015np646.Dialogs.DialogEditAddress;
import com.melvarel.android.pdx1015np646.Dialogs.DialogIpAddress;
import com.melvarel.android.pdx1015np646.Dialogs.DialogMbInterval;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSearchDevice;
import com.melvarel.android.pdx1015np646.Dialogs.DialogTimePicker;
import com.melvarel.android.pdx1015np646.Interfaces.CommandInterface;
import com.melvarel.android.pdx1015np646.Interfaces.DiscoveryInterface;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.Objects.Registers;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

public class MainActivity extends FragmentActivity implements DiscoveryInterface, CommandInterface,Observer{

	
	//shared preferences variables
	private String ajustePrefs= "ajustePrefs";
	/**
	 * Static, so these settings are shared by every instance and outlive the activity being
	 * recreated within the same process.
	 */
	private static boolean searchMode = true;
	private static String localAddress;
	private static String remoteAddress;
	private static int localPollTime = 5;
	private static int remotePollTime  = 30;
	
	
	private SharedPreferences appPreferences;
	
	private HashMap<String, List<ListItem>> listIpAddress;
	private HashMap<String, List<ListItem>> listNetworkChild;
	private List<String> listNetworkHeader;
	private HashMap<String, List<ListItem>> listSearchMode;
	
	//temporary IP address variables for both ON-OFF DHCP mode
	private String ipAddressTemp = "0.0.0.0";
	private  String gatewayTemp = "0.0.0.0";
 	private  String netMaskTemp = "0.0.0.0";
 	private  String dhcpTemp = "OFF";
 	
 	
 	Registers obsvervedRegs;
 	
 	//variable to record if remote device was found
 	private boolean remoteFound;
 	
 	//flag para monitorar se ligacao esta procurando o controlador
 	private boolean searchingController;
 	
 	private networkChangesInterface nci = null;
	
	// groupPos selects the event (0-3), childPos the item (0 = on time, 1 = off time, 2 = week days),
	// agenda (1-4) the agenda; each combination maps to its own register
	public void editAgendaValue(int agenda, int groupPos,int childPos){
		   
		int[] time = {0,0};
		int id = 0;
		// Reaches the week-days dialog unchanged only when the agenda matches no case.
		int mode = 127;
		
		switch(groupPos){
		
		case 0:
			
			switch(childPos){
			
			case 0:
				
				// An agenda outside 1-4 matches no case, so the dialog still opens with id 0 and
				// time {0,0}. A groupPos or childPos out of range opens nothing.
				switch(agenda){
				case 1:
					time = Util.toTimeInt(obsvervedRegs.getValue(33));
					id=33;
					break;
				case 2:
					time = Util.toTimeInt(obsvervedRegs.getValue(44));
					id=44;
					break;
				case 3:
					time = Util.toTimeInt(obsvervedRegs.getValue(55));
					id=55;
					break;
				case 4:
					time = Util.toTimeInt(obsvervedRegs.getValue(66));
					id=66;
					break;
				}
				
				 // The title names the event from groupPos, not the agenda, so all four agendas
				 // show the same title.
				 DialogTimePicker dtp = DialogTimePicker.newInstance(id,time,"Liga - Evento 1");
				 dtp.show(getSupportFragmentManager(), "timePicker");
				 
				break;
				
			case 1:
				
				switch(agenda){
				case 1:
					time = Util.toTimeInt(obsvervedRegs.getValue(34));
					id=34;
					break;
				case 2:
					time = Util.toTimeInt(obsvervedRegs.getValue(45));
					id=45;
					break;
				case 3:
					time = Util.toTimeInt(obsvervedRegs.getValue(56));
					id=56;
					break;
				case 4:
					time = Util.toTimeInt(obsvervedRegs.getValue(67));
					id=67;
					break;
				}
			    
				dtp = DialogTimePicker.newInstance(id,time,"Desliga - Evento 1");
		    	dtp.show(getSupportFragmentManager(), "timePicker");
		    	
				break;
				
			case 2:
				
				switch(agenda){
				case 1:
					mode = obsvervedRegs.getValue(80);
					id=80;
					break;
				case 2:
					mode = obsvervedRegs.getValue(84);
					id=84;
					break;
				case 3:
					mode = obsvervedRegs.getValue(88);
					id=88;
					break;
				case 4:
					mode = obsvervedRegs.getValue(92);
					id=92;
					break;
				}
				
				DialogDiasAgenda da = DialogDiasAgenda.newinstance(id, mode);
				da.show(getSupportFragmentManager(), "editDiasEvento");
				
				break;
			}
			
			
			break;
			
		case 1:
			switch(childPos){
			
			case 0:
				
				switch(agenda){
				case 1:
					time = Util.toTimeInt(obsvervedRegs.getValue(35));
					id=35;
					break;
				case 2:
					time = Util.toTimeInt(obsvervedRegs.getValue(46));
					id=46;
					break;
				case 3:
					time = Util.toTimeInt(obsvervedRegs.getValue(57));
					id=57;
					break;
				case 4:
					time = Util.toTimeInt(obsvervedRegs.getValue(68));
					id=68;
					break;
				}
				
				 DialogTimePicker dtp = DialogTimePicker.newInstance(id,time,"Liga - Evento 2");
				 dtp.show(getSupportFragmentManager(), "timePicker");
				 
				break;
				
			case 1:
				
				switch(agenda){
				case 1:
					time = Util.toTimeInt(obsvervedRegs.getValue(36));
					id=36;
					break;
				case 2:
					time = Util.toTimeInt(obsvervedRegs.getValue(47));
					id=47;
					break;
				case 3:
					time = Util.toTimeInt(obsvervedRegs.getValue(58));
					id=58;
					break;
				case 4:
					time = Util.toTimeInt(obsvervedRegs.getValue(69));
					id=69;
					break;
				}
			    
				 dtp = DialogTimePicker.newInstance(id,time,"Desliga - Evento 2");
			     dtp.show(getSupportFragmentManager(), "timePicker");
			    	
				break;
				
			case 2:
				
				switch(agenda){
				case 1:
					mode = obsvervedRegs.getValue(81);
					id=81;
					break;
				case 2:
					mode = obsvervedRegs.getValue(85);
					id=85;
					break;
				case 3:
					mode = obsvervedRegs.getValue(89);
					id=89;
					break;
				case 4:
					mode = obsvervedRegs.getValue(93);
					id=93;
					break;
				}
				
				DialogDiasAgenda da = DialogDiasAgenda.newinstance(id, mode);
				da.show(getSupportFragmentManager(), "editDiasEvento");
				
				break;
			}
			
			
			break;
			
		case 2:
			switch(childPos){
			
			case 0:
				
				switch(agenda){
				case 1:
					time = Util.toTimeInt(obsvervedRegs.getValue(37));
					id=37;
					break;
				case 2:
					time = Util.toTimeInt(obsvervedRegs.getValue(48));
					id=48;
					break;
				case 3:
					time = Util.toTimeInt(obsvervedRegs.getValue(59));
					id=59;
					break;
				case 4:
					time = Util.toTimeInt(obsvervedRegs.getValue(70));
					id=70;
					break;
				}
				
				 DialogTimePicker dtp = DialogTimePicker.newInstance(id,time,"Liga - Evento 3");
				 dtp.show(getSupportFragmentManager(), "timePicker");
				 
				break;
				
			case 1:
				
				switch(agenda){
				case 1:
					time = Util.toTimeInt(obsvervedRegs.getValue(38));
					id=38;
					break;
				case 2:
					time = Util.toTimeInt(obsvervedRegs.getValue(49));
					id=49;
					break;
				case 3:
					time = Util.toTimeInt(obsvervedRegs.getValue(60));
					id=60;
					break;
				case 4:
					time = Util.toTimeInt(obsvervedRegs.getValue(71));
					id=71;
					break;
				}
			    
				 dtp = DialogTimePicker.newInstance(id,time,"Desliga - Evento 3");
			     dtp.show(getSupportFragmentManager(), "timePicker");
			    	
				break;
				
			case 2:
				
				switch(agenda){
				case 1:
					mode = obsvervedRegs.getValue(82);
					id=82;
					break;
				case 2:
					mode = obsvervedRegs.getValue(86);
					id=86;
					break;
				case 3:
					mode = obsvervedRegs.getValue(90);
					id=90;
					break;
				case 4:
					mode = obsvervedRegs.getValue(94);
					id=94;
					break;
				}
				
				DialogDiasAgenda da = DialogDiasAgenda.newinstance(id, mode);
				da.show(getSupportFragmentManager(), "editDiasEvento");
				
				break;
			}
			
			
			break;
			
		case 3:
			switch(childPos){
			
			case 0:
				
				switch(agenda){
				case 1:
					time = Util.toTimeInt(obsvervedRegs.getValue(39));
					id=39;
					break;
				case 2:
					time = Util.toTimeInt(obsvervedRegs.getValue(50));
					id=50;
					break;
				case 3:
					time = Util.toTimeInt(obsvervedRegs.getValue(61));
					id=61;
					break;
				case 4:
					time = Util.toTimeInt(obsvervedRegs.getValue(72));
					id=72;
					break;
				}
				
				 DialogTimePicker dtp = DialogTimePicker.newInstance(id, time,"Liga - Evento 4");
				 dtp.show(getSupportFragmentManager(), "timePicker");
				 
				break;
				
			case 1:
				
				switch(agenda){
				case 1:
					time = Util.toTimeInt(obsvervedRegs.getValue(40));
					id = 40;
					break;
				case 2:
					time = Util.toTimeInt(obsvervedRegs.getValue(51));
					id = 51;
					break;
				case 3:
					time = Util.toTimeInt(obsvervedRegs.getValue(62));
					id = 62;
					break;
				case 4:
					time = Util.toTimeInt(obsvervedRegs.getValue(73));
					id = 73;
					break;
				}
			    
				 dtp = DialogTimePicker.newInstance(id,time,"Desliga - Evento 4");
			     dtp.show(getSupportFragmentManager(), "timePicker");
			    	
				break;
				
			case 2:
				
				switch(agenda){
				case 1:
					mode = obsvervedRegs.getValue(83);
					id=83;
					break;
				case 2:
					mode = obsvervedRegs.getValue(87);
					id=87;
					break;
				case 3:
					mode = obsvervedRegs.getValue(91);
					id=91;
					break;
				case 4:
					mode = obsvervedRegs.getValue(95);
					id=95;
					break;
				}
				DialogDiasAgenda da = DialogDiasAgenda.newinstance(id, mode);
				da.show(getSupportFragmentManager(), "editDiasEvento");
				
				break;
			}
			
			break;
	}
		
		
	}
	
	/**
	 * Sends the day as a 1-based number ending in CRLF. Example: position 2 sends "write wiflypool
	 * day 3\r\n".
	 */
	public void setWeekDay(int selectedItemPosition){
		
		//add 1 because the selection index starts with ZERO
		sendCommand("write wiflypool day "+ Integer.toString(selectedItemPosition+1)+"\r\n");
		
	}
	
	public void enterNetworkParameter(int groupPosition, int childPosition){
		
		switch(groupPosition){
		case 0:
			switch(childPosition){
			case 0:
				
				// Guards against starting a second search while one is running. Polling is stopped
				// first, so no poll result lands while the search row reads "Procurando...".
				if(!searchingController){
				
					stopPollTimer();
					remoteFound = false;
					searchingController = true;
					
					List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(0));
					list.get(0).setItemTitle("Procurando...");
					list.get(0).setItemDetail("");
					listNetworkChild.put(listNetworkHeader.get(0), list);
					
					// Only a registered listener is told to redraw; with none, the list changes
					// anyway but nothing is refreshed.
					if(nci!=null)		
						nci.notifyNetworkChanges();
					
					DialogAccess da  = new DialogAccess();
					da.show(getSupportFragmentManager(), "select_access");
					
				}
				
				break;
			}
			break;
		case 1:
			switch(childPosition){
			case 0:
		
				DialogAppsAlert daa = new DialogAppsAlert();
				daa.show(getSupportFragmentManager(), "appOpenAlert");
				break;
			case 1:

				// The break inside the if leaves the switch, so the local address dialog never
				// opens while searchMode is off.
				if(!searchMode){
					
					Toast toast = Toast.makeText(this,"Este parâmetro é desabilitado quando o mecanismo de localização está desligado",Toast.LENGTH_LONG);
					toast.show();
					break;
				}
				
				DialogIpAddress di = DialogIpAddress.newInstance(listIpAddress);
				di.show(getSupportFragmentManager(), "EditLocalAddress");
				break;
			}
			break;
		case 2:
			switch(childPosition){
			// Blocked only when DHCP is ON and search mode is on; either one alone still opens the
			// dialog.
			case 0: if(dhcpTemp.contentEquals("ON") && searchMode){
						Toast toast = Toast.makeText(this, "Parâmetro desabilitado quando o controlador possui endereço IP dinâmico",Toast.LENGTH_LONG);
						toast.show();
					}else{
						DialogSearchDevice dsd = DialogSearchDevice.newInstance(listSearchMode);
						dsd.show(getSupportFragmentManager(), "DialogSearchDevice");
					}
				break;
			// Local and remote intervals share one dialog; the first argument is 0 here and 1 for
			// the remote interval.
			case 1: DialogMbInterval dmb = DialogMbInterval.newInstance(0,localPollTime,3);
				 dmb.show(getSupportFragmentManager(), "EditLocalPollTime");
			break;
			}
			break;
			
		case 3:
			switch(childPosition){
			
			case 0: 
					// Index 4 makes confirmAddress save the value as the remote address.
					DialogEditAddress da = DialogEditAddress.newInstance(4, "Endereço Remoto", remoteAddress);
					da.show(getSupportFragmentManager(), "EditRemoteAddress");
					break;
			case 1: DialogMbInterval dmb = DialogMbInterval.newInstance(1,remotePollTime,10);
				 	dmb.show(getSupportFragmentManager(), "EditRemotePollTime");
			
			break;
			}
			break;
			
			
		}
		
	}

	
	public void goIpAddressParam(int itemPosition){
		
		
		switch(itemPosition){
		// The three address fields below can only be edited while DHCP is not "ON"; taps on them
		// are otherwise ignored with no message.
		case 0: DialogDhcpSelect ds = DialogDhcpSelect.newInstance(this.dhcpTemp);
				ds.show(getSupportFragmentManager(), "EditDhcp");
				
				break;
		case 1: if(!dhcpTemp.contentEquals("ON")){
					DialogEditAddress da = DialogEditAddress.newInstance(1,getString(R.string.ip_address), this.ipAddressTemp);
					da.show(getSupportFragmentManager(), "EditIpAddress");
				}
				break;
		case 2: if(!dhcpTemp.contentEquals("ON")){
					DialogEditAddress da = DialogEditAddress.newInstance(2,getString(R.string.netmask_address), this.netMaskTemp);
					da.show(getSupportFragmentManager(), "EditIpAddress");
				}
				break;
		case 3: if(!dhcpTemp.contentEquals("ON")){
					DialogEditAddress da = DialogEditAddress.newInstance(3,getString(R.string.gateway_address), this.gatewayTemp);
					da.show(getSupportFragmentManager(), "EditIpAddress");
				}
				break;
		}
		
	}
	
	
	/**
	 * Values other than 0 and 1 keep dhcpTemp as it was, but the row text is still refreshed from
	 * it.
	 */
	public void confirmDhcpMode(int dhcpMode){
		
		
		switch(dhcpMode){
		
		case 0: dhcpTemp = "OFF";
				break;
		case 1: dhcpTemp = "ON";
				break;
		}
		// Row 0 of "CONEXÃO" is the DHCP row; rows 1-3 hold IP, netmask and gateway, set in
		// confirmAddress.
		List<ListItem> listi = listIpAddress.get("CONEXÃO");
		listi.get(0).setItemDetail((dhcpTemp.contentEquals("ON"))? "Endereço IP atribuido pelo servidor DHCP" : "Endereço IP estático");
		listIpAddress.put("CONEXÃO", listi);
		
		 // The tag must match the one used when the IP dialog is shown in enterNetworkParameter,
		 // or the open dialog is not refreshed.
		 DialogIpAddress di = (DialogIpAddress)getSupportFragmentManager().findFragmentByTag("EditLocalAddress");
		  
		    if(di!=null){
		    	di.updateIpAddressList();
		    }
		    
	}
	
	/**
	 * The index chooses the field: 1 IP, 2 netmask and 3 gateway come from goIpAddressParam; 4 the
	 * remote address; 5 the local search address. Only index 4 is written to preferences. The
	 * others stay in memory until confirmed elsewhere.
	 */
	public void confirmAddress(int index,String value){
		
		
        
        appPreferences= getSharedPreferences(ajustePrefs,0 );
        SharedPreferences.Editor editor = appPreferences.edit();
		
		
		switch(index){
		case 1: 
			ipAddressTemp = value;
			List<ListItem> listi = listIpAddress.get("CONEXÃO");
			listi.get(1).setItemDetail(ipAddressTemp);
			listIpAddress.put("CONEXÃO", listi);
			
		    DialogIpAddress di = (DialogIpAddress)getSupportFragmentManager().findFragmentByTag("EditLocalAddress");
		  
		    if(di!=null){
		    	di.updateIpAddressList();
		    }
		    
		    break;
		case 2: 
			netMaskTemp = value;
		
			List<ListItem> listi1 = listIpAddress.get("CONEXÃO");
			listi1.get(2).setItemDetail(netMaskTemp);
			listIpAddress.put("CONEXÃO", listi1);
			
		    di = (DialogIpAddress)getSupportFragmentManager().findFragmentByTag("EditLocalAddress");
		  
		    if(di!=null){
		    	di.updateIpAddressList();
		    }
		    
		    break;
		case 3: 
			gatewayTemp = value;
			List<ListItem> listi2 = listIpAddress.get("CONEXÃO");
			listi2.get(3).setItemDetail(gatewayTemp);
			listIpAddress.put("CONEXÃO", listi2);
			
		    di = (DialogIpAddress)getSupportFragmentManager().findFragmentByTag("EditLocalAddress");
		  
		    if(di!=null){
		    	di.updateIpAddressList();
		    }
		    
		    break;
		case 4:
			// The remote address is saved under "remoteIP" before the static field and the list
			// row are updated.
			editor.putString("remoteIP", value);
            editor.apply();
			remoteAddress = value;
			// Header 3 holds the remote address rows; row 0 is the address, and header 0 holds the
			// controller search row.
			List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(3));
			list.get(0).setItemDetail(remoteAddress);
			listNetworkChild.put(listNetworkHeader.get(3), list);
			
			
			if(nci!=null)		
				nci.notifyNetworkChanges();
			
			break;
			
		case 5:
			localAddress = value;
			
			List<ListItem> listm = listSearchMode.get("SEARCH");
			listm.get(1).setItemDetail(localAddress);
			listSearchMode.put("SEARCH", listm);
			
			DialogSearchDevice dsd = (DialogSearchDevice)getSupportFragmentManager().findFragmentByTag("DialogSearchDevice");
			if (dsd!=null){
				dsd.updateSearchModeList();
			}
			
			break;
		}
		
		
	}
	
	/**
	 * Only shows the confirmation dialog; the values are not applied here.
	 */
	public void confirmIpAddressParams(HashMap<String, List<ListItem>> listIpAddress){
		
		DialogConfirmation dc = DialogConfirmation.newInstance(listIpAddress);
		dc.show(getSupportFragmentManager(), "ConfirmIpParams");
	}
	
	
	
}
