package com.melvarel.android.pdx1015np646;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.melvarel.android.pdx1015np646.Dialogs.DatePicker;
import com.melvarel.android.pdx1015np646.Dialogs.DialogAddLight;
import com.melvarel.android.pdx1015np646.Dialogs.DialogEditLight2;
import com.melvarel.android.pdx1015np646.Dialogs.DialogEditNames;
import com.melvarel.android.pdx1015np646.Dialogs.DialogFunctionWhat;
import com.melvarel.android.pdx1015np646.Dialogs.DialogFuso;
import com.melvarel.android.pdx1015np646.Dialogs.DialogLAgenda;
import com.melvarel.android.pdx1015np646.Dialogs.DialogLightPrefs;
import com.melvarel.android.pdx1015np646.Dialogs.DialogPicker;
import com.melvarel.android.pdx1015np646.Dialogs.DialogRtcSync;
import com.melvarel.android.pdx1015np646.Dialogs.DialogTimePicker;
import com.melvarel.android.pdx1015np646.Interfaces.CommandInterface;
import com.melvarel.android.pdx1015np646.Interfaces.DiscoveryInterface;
import com.melvarel.android.pdx1015np646.Objects.ColorsItem;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.Objects.ListLightItem;
import com.melvarel.android.pdx1015np646.Objects.Registers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

/**
 * Activity that turns list and dialog picks into "write wiflypool ..." text commands. It keeps the
 * custom RGB function names, colours and list entries in step with what is sent.
 */
public class MainActivity extends FragmentActivity implements DiscoveryInterface, CommandInterface, Observer{

	/**
	 * Static, so every instance shares it. Values of 22 and up unlock the extra agenda and
	 * custom-function dialogs in enterProgParameter.
	 */
	private static int Firmware = 0;	

	/**
	 * Index 3 of this list holds the "PERSONALIZADAS" group once a custom function exists.
	 * setNewRGBFunction and removeLightFunction both rely on that slot.
	 */
	private List<String> listLightHeader;
	private HashMap<String, List<ListLightItem>> listLightChild;

	private List<String> listAgenda1Header;
	private HashMap<String, List<ListItem>> listAgenda1Child;
	private List<String> listAgenda2Header;
	private HashMap<String, List<ListItem>> listAgenda2Child;
	private List<String> listAgenda3Header;
	private HashMap<String, List<ListItem>> listAgenda3Child;
	private List<String> listAgenda4Header;
	private HashMap<String, List<ListItem>> listAgenda4Child;

	private SharedPreferences appPreferences;
	private String ajustePrefs = "ajustePrefs";
	private String bt1Name, bt2Name, bt3Name, bt4Name;

	private HashMap<String, List<ColorsItem>> funcColors;
	private HashMap<String, List<ColorsItem>> F1Colors;
	private HashMap<String, List<ColorsItem>> F2Colors;
	private HashMap<String, List<ColorsItem>> F3Colors;
	private HashMap<String, List<ColorsItem>> F4Colors;

	private String pFunc1Name, pFunc2Name, pFunc3Name, pFunc4Name;

	private List<String> personalFunction;

	private int lightRegisters[];

	private boolean waitCmdResponse;
	private rgbChangesInterface rci = null;


	Registers obsvervedRegs;

	//	methods related to the listview:

	//function to call dialogs for edition of menu entries:
	public void enterProgParameter(int groupPosition, int childPosition){
		switch (groupPosition) {
		case 0: //Button 1

			switch(childPosition){        
			case 0: //set button name
				DialogEditNames den = DialogEditNames.newInstance(bt1Name, 0);
				den.show(getSupportFragmentManager(), "editButton");
				break; 

			case 1: //set button agenda
				DialogLAgenda da = DialogLAgenda.newInstance(1, bt1Name, listAgenda1Header, listAgenda1Child);
				da.show(getSupportFragmentManager(), "editAgenda");
				break; 

			case 2:
				setParams(30);
				break;
			}    
			break;

		case 1: //Button 2

			switch(childPosition){
			case 0: //set button name
				DialogEditNames den = DialogEditNames.newInstance(bt2Name, 1);
				den.show(getSupportFragmentManager(), "editButton");
				break; 

			case 1: //set button agenda
				DialogLAgenda da = DialogLAgenda.newInstance(2, bt2Name, listAgenda2Header, listAgenda2Child);
				da.show(getSupportFragmentManager(), "editAgenda");
				break;

			case 2:
				setParams(41);
				break; 

			case 3:
				setParams(28);
				break; 

			case 4:
				DialogLightPrefs ljs = DialogLightPrefs.newInstance(obsvervedRegs.getValue(29));
				ljs.show(getSupportFragmentManager(), "lightFade");
				break; 

			case 5: //add new personalized RGB function 
				if(Firmware >=22) {
					DialogAddLight dal = DialogAddLight.newInstance(personalFunction);
					dal.show(getSupportFragmentManager(), "addLight");
				}
				break;  
			}    
			break;

		case 2: //Button 3

			switch(childPosition){
			case 0: //set button name
				DialogEditNames den = DialogEditNames.newInstance(bt3Name, 2); 
				den.show(getSupportFragmentManager(), "editButton");
				break; 

			case 1: //set button agenda
				// Below firmware 22, buttons 3 and 4 have no agenda dialog. This entry then
				// behaves like child 2 of the same group.
				if(Firmware >=22) {
					DialogLAgenda da = DialogLAgenda.newInstance(3, bt3Name, listAgenda3Header, listAgenda3Child);
					da.show(getSupportFragmentManager(), "editAgenda");
				}else{
					setParams(52);
				}
				break; 

			case 2:
				setParams(52);
				break; 
			}    
			break;

		case 3: //Button 4

			switch(childPosition){
			case 0: //set button name
				DialogEditNames den = DialogEditNames.newInstance(bt4Name, 3);
				den.show(getSupportFragmentManager(), "editButton");
				break; 

			case 1: //set button agenda
				if(Firmware >=22) {
					DialogLAgenda da = DialogLAgenda.newInstance(4, bt4Name, listAgenda4Header, listAgenda4Child);
					da.show(getSupportFragmentManager(), "editAgenda");
				}else{
					setParams(63);
				}
				break; 

			case 2:
				setParams(63);
				break;
			}    
			break;

		case 4:

			switch(childPosition){    
			case 0:
				setParams(21);
				break; 

			case 1:
				setParams(22);
				break; 

			case 2:
				setParams(23);
				break; 

			case 3:
				setParams(24);
				break; 

			case 4:
				setParams(26);
				break; 
			}    
			break;

		case 5:

			switch(childPosition){   
			case 0:
				setParams(17);
				break; 

			case 1:
				setParams(19);
				break; 
			}    
			break;

		case 6: //clock settings
			switch(childPosition){  
			case 0:
				DatePicker dp = DatePicker.newInstance(74, obsvervedRegs.getValue(74), "Dia da semana");
				dp.show(getSupportFragmentManager(), "datepicker");
				break; 

			case 1:
				// The time picker gets two values from the adjacent registers 75 and 76.
				int[] time = new int[2];
				time[0] = obsvervedRegs.getValue(75);
				time[1] = obsvervedRegs.getValue(76);
				DialogTimePicker dtp = DialogTimePicker.newInstance(75, time, "Hora");
				dtp.show(getSupportFragmentManager(), "timePicker");
				break; 

			case 2:
				DialogFuso df = DialogFuso.newInstance(obsvervedRegs.getValue(78), obsvervedRegs.getValue(79), "Horário de verão e fuso horário");
				df.show(getSupportFragmentManager(), "editTimeZone");
				break; 

			case 3:
				DialogRtcSync ds = DialogRtcSync.newInstance(obsvervedRegs.getValue(98));
				ds.show(getSupportFragmentManager(), "setRtcAutoSync");
				break; 
			}    
			break;

		case 7:

			switch(childPosition){   
			case 0:
				setParams(96);
				break; 

			case 1:
				setParams(97);
				break; 
			}    
		}

	}

	/**
	 * Each group starts at its own function number. For example, group 1 child 2 gives 9+2 = 11.
	 */
	public void setLightFunction(int groupPosition, int childPosition){

		int rgbFunction = 0;
		int b = 0;

		switch(groupPosition){
		case 0:
			b = childPosition;
			rgbFunction = 1+b;
			break; 

		case 1:
			b = childPosition;
			rgbFunction = 9+b;
			break;

		case 2:
			b = childPosition;
			rgbFunction = 19+b;
			break; 

		case 3:
			b = childPosition;
			rgbFunction = 15+b;
			break; 
		}
		// Only functions 1 to 27 are sent. An unknown group leaves 0, so no command goes out.
		if(rgbFunction > 0 && rgbFunction < 28){
			sendCommand("write wiflypool light function " + Integer.toString(rgbFunction) + "\r\n");
		}
	}

	/**
	 * Mode and velocity sit 21 registers apart per custom function: 16/17, 37/38, 58/59, 79/80.
	 */
	public void editLightFunction(int position){
		String name = "";
		int mode = 0;
		int velocity = 0;
		List<ColorsItem> list = null;
		switch(position){
		case 0:
			name = pFunc1Name;
			mode = lightRegisters[16];
			velocity = lightRegisters[17];
			list = F1Colors.get("PFUNC1");
			// An empty colour list gets one grey default so the editor never opens with zero
			// colours.
			if(list.size() == 0){
				list.add(new ColorsItem(String.format("Cor %d", list.size()+1), "#FFDFDFDF"));
			}
			break;
		case 1:
			name = pFunc2Name;
			mode = lightRegisters[37];
			velocity = lightRegisters[38];
			list = F2Colors.get("PFUNC2");
			if(list.size() == 0){
				list.add(new ColorsItem(String.format("Cor %d", list.size()+1), "#FFDFDFDF"));
			}
			break;
		case 2:
			name = pFunc3Name;
			mode = lightRegisters[58];
			velocity = lightRegisters[59];
			list = F3Colors.get("PFUNC3");
			if(list.size() == 0){
				list.add(new ColorsItem(String.format("Cor %d", list.size()+1), "#FFDFDFDF"));
			}
			break;
		case 3:
			name = pFunc4Name;
			mode = lightRegisters[79];
			velocity = lightRegisters[80];
			list = F4Colors.get("PFUNC4");
			if(list.size() == 0){
				list.add(new ColorsItem(String.format("Cor %d", list.size()+1), "#FFDFDFDF"));
			}
			break;
		}

		// This wraps the same list stored in F1Colors to F4Colors. Edits made by addColor and
		// removeColor therefore change the stored list directly.
		funcColors = new HashMap<String, List<ColorsItem>>();

		funcColors.put("EDITFUNC", list);    

		DialogEditLight2 del = DialogEditLight2.newInstance(position, name, mode, velocity, funcColors);
		del.show(getSupportFragmentManager(), "editLight");
	}



	/**
	 * Capped at four custom functions, and skipped while a command reply is pending.
	 */
	public void addLightFunction(){
		if(personalFunction.size() < 4){
			if(!waitCmdResponse){
				// Free slots are probed from register 13 down to 10. If all four are nonzero,
				// nothing is added but the dialog is still refreshed.
				if(lightRegisters[13] == 0){
					personalFunction.add("Personalizada 1");
				} else if(lightRegisters[12] == 0){
					personalFunction.add("Personalizada 2");
				} else if(lightRegisters[11] == 0){
					personalFunction.add("Personalizada 3");
				} else if(lightRegisters[10] == 0){
					personalFunction.add("Personalizada 4");
				}
				DialogAddLight dal = (DialogAddLight) getSupportFragmentManager().findFragmentByTag("addLight");
				if (dal != null) {
					dal.addColorToList(personalFunction);
				}
			}
		}
	}	

	public void decideLightFunction(int position){
		DialogFunctionWhat dfw = DialogFunctionWhat.newInstance(position);        	
		dfw.show(getSupportFragmentManager(), "decideFunction");
	}

	public void removeLightFunction(int position){
		// Position is zero-based here but one-based in the command. For example, position 0 sends
		// enablepf1.
		sendCommand(String.format("write wiflypool light enablepf%d 0\r\n", position+1));
		personalFunction.remove(position);
		DialogAddLight dal = (DialogAddLight) getSupportFragmentManager().findFragmentByTag("addLight");
		if (dal != null) {
			dal.addColorToList(personalFunction);
		}
		List<ListLightItem> list = listLightChild.get(listLightHeader.get(3));        
		int listPosition = position;
		// The whole "PERSONALIZADAS" group is dropped once its last entry goes. readLight then
		// runs only when an entry was actually removed.
		if(list.size() > position){
			list.remove(listPosition);
			if(list.size() == 0){
				listLightChild.remove("PERSONALIZADAS");
				listLightHeader.remove(3);
			}else{
				listLightChild.put(listLightHeader.get(3), list);
			}
			if(rci!= null) rci.notifyFunctionListChange();
			readLight();
		}
	}

	/**
	 * Index 0 to 3 selects custom function func15 to func18. Any other index leaves cmd empty but
	 * still sends.
	 */
	public void setNewRGBFunction(int index, String name, HashMap<String, List<ColorsItem>> colors, int velocity, int mode){
		String cmd = "";
		List<ListLightItem> listLight = new ArrayList<ListLightItem>();
		// Fewer than four headers means the custom group does not exist yet. It is created at
		// index 3 with an empty child list.
		if(listLightHeader.size() < 4){
			listLightHeader.add("PERSONALIZADAS");        	
			listLightChild.put(listLightHeader.get(3), listLight);            
		}	       
		listLight = listLightChild.get(listLightHeader.get(3));	        
		// A copy, so the padding below does not add blank colours to the list being edited.
		List<ColorsItem> listColors = new ArrayList<ColorsItem>(colors.get("EDITFUNC"));
		appPreferences = getSharedPreferences(ajustePrefs , 0); 
		SharedPreferences.Editor editor = appPreferences.edit();
		// The count is taken before padding, so it counts only the user's colours. For example, 2
		// colours sends quant 2 while six colour triples still follow.
		int quant = listColors.size();
		// Integer division: 57 becomes 5.
		velocity = velocity/10;
		// pad the color list to the six slots the command expects
		do{
			// Padding colours are "#00000000", so each sends 0 0 0.
			listColors.add(new ColorsItem(String.format("Cor %d", listColors.size()+1), "#00000000"));
		}while(listColors.size()<6);
		switch(index){
		case 0:      
			editor.putString("Personalizada 1", name);
			editor.apply();
			pFunc1Name = name;
			personalFunction.set(0, pFunc1Name);
			if(listLight.size() < 1){
				listLight.add(new ListLightItem(pFunc1Name, "", false));
			}else{
				listLight.get(0).setItemTitle(pFunc1Name);
			}

			listLightChild.put(listLightHeader.get(3), listLight);
			if(rci!= null) rci.notifyFunctionListChange();
			cmd = "func15";
			break;     
		case 1:
			editor.putString("Personalizada 2", name);
			editor.apply();
			pFunc2Name = name;
			personalFunction.set(1, pFunc2Name);
			if(listLight.size() < 2){
				listLight.add(new ListLightItem(pFunc2Name, "", false));
			}else{
				listLight.get(1).setItemTitle(pFunc2Name);
			}
			listLightChild.put(listLightHeader.get(3), listLight);
			if(rci!= null) rci.notifyFunctionListChange();
			cmd = "func16";
			break;

		case 2:
			editor.putString("Personalizada 3", name);
			editor.apply();
			pFunc3Name = name;
			personalFunction.set(2, pFunc3Name);
			if(listLight.size() < 3){
				listLight.add(new ListLightItem(pFunc3Name, "", false));
			}else{
				listLight.get(2).setItemTitle(pFunc3Name);
			}
			listLightChild.put(listLightHeader.get(3), listLight);
			if(rci!= null) rci.notifyFunctionListChange();
			cmd = "func17";
			break;

		case 3:
			editor.putString("Personalizada 4", name);
			editor.apply();
			pFunc4Name = name;
			personalFunction.set(3, pFunc4Name);
			if(listLight.size() < 4){
				listLight.add(new ListLightItem(pFunc4Name, "", false));
			}else{
				listLight.get(3).setItemTitle(pFunc4Name);
			}
			listLightChild.put(listLightHeader.get(3), listLight);
			if(rci!= null) rci.notifyFunctionListChange();
			cmd = "func18";
			break;
		}
		DialogAddLight dal = (DialogAddLight) getSupportFragmentManager().findFragmentByTag("addLight");
		if (dal != null) {				
			dal.addColorToList(personalFunction);
		}

		// The fields are cmd, the literal 1, the colour count, velocity and the one-based mode.
		// Then come 18 values, red, green and blue (0 to 255) for each of the six colour slots.
		sendCommand(String.format("write wiflypool %s %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d\r\n", 
				cmd, 1, quant, velocity, mode+1, 
				Color.red(Color.parseColor(listColors.get(0).getItemColor())),
				Color.green(Color.parseColor(listColors.get(0).getItemColor())),
				Color.blue(Color.parseColor(listColors.get(0).getItemColor())),
				Color.red(Color.parseColor(listColors.get(1).getItemColor())),
				Color.green(Color.parseColor(listColors.get(1).getItemColor())),
				Color.blue(Color.parseColor(listColors.get(1).getItemColor())),
				Color.red(Color.parseColor(listColors.get(2).getItemColor())),
				Color.green(Color.parseColor(listColors.get(2).getItemColor())),
				Color.blue(Color.parseColor(listColors.get(2).getItemColor())),
				Color.red(Color.parseColor(listColors.get(3).getItemColor())),
				Color.green(Color.parseColor(listColors.get(3).getItemColor())),
				Color.blue(Color.parseColor(listColors.get(3).getItemColor())),
				Color.red(Color.parseColor(listColors.get(4).getItemColor())),
				Color.green(Color.parseColor(listColors.get(4).getItemColor())),
				Color.blue(Color.parseColor(listColors.get(4).getItemColor())),
				Color.red(Color.parseColor(listColors.get(5).getItemColor())),
				Color.green(Color.parseColor(listColors.get(5).getItemColor())),
				Color.blue(Color.parseColor(listColors.get(5).getItemColor()))));

	}

	//methods related to dialogs:

	//methods related to DialogEditLight2:

	public void addColor(int index){
		List<ColorsItem> list = funcColors.get("EDITFUNC");
		if(list.size() < 6){
			list.add(new ColorsItem(String.format("Cor %d", list.size()+1), "#FFDFDFDF"));
		}
		funcColors.put("EDITFUNC", list);
		DialogEditLight2 del = (DialogEditLight2) getSupportFragmentManager().findFragmentByTag("editLight");
		if (del != null) {
			del.updateColorToList();
		}
	}

	/**
	 * Always removes the last colour, and does nothing on an empty list.
	 */
	public void removeColor(){
		List<ColorsItem> list = funcColors.get("EDITFUNC");
		if(list.size() > 0){
			list.remove(list.size()-1);
		}
		DialogEditLight2 del = (DialogEditLight2) getSupportFragmentManager().findFragmentByTag("editLight");
		if (del != null) {
			del.updateColorToList();
		}
	}

	public void editColor(int position){	   	   
		DialogPicker dp2 = DialogPicker.newInstance(position);            
		dp2.show(getSupportFragmentManager(), "colorPicker");
	}

	/**
	 * Events 80 to 95 cover four outputs with four events each. Output is (evento-80)/4+1 and
	 * event is (evento-80)%4+1, so 85 gives o2ev2mode.
	 */
	public void setDiasAgenda(int evento, int dias){
		String cmd = "";
		switch(evento){
		case 80:
			cmd = "o1ev1mode";
			break;
		case 81:
			cmd = "o1ev2mode";
			break;
		case 82:
			cmd = "o1ev3mode";
			break;
		case 83:
			cmd = "o1ev4mode";
			break;
		case 84:
			cmd = "o2ev1mode";
			break;
		case 85:
			cmd = "o2ev2mode";
			break;
		case 86:
			cmd = "o2ev3mode";
			break;
		case 87:
			cmd = "o2ev4mode";
			break;
		case 88:
			cmd = "o3ev1mode";
			break;
		case 89:
			cmd = "o3ev2mode";
			break;
		case 90:
			cmd = "o3ev3mode";
			break;
		case 91:
			cmd = "o3ev4mode";
			break;
		case 92:
			cmd = "o4ev1mode";
			break;
		case 93:
			cmd = "o4ev2mode";
			break;
		case 94:
			cmd = "o4ev3mode";
			break;
		case 95:
			cmd = "o4ev4mode";
			break;
		}
		sendCommand(String.format("write wiflypool %s %d\r\n", cmd, dias));
	}



}
