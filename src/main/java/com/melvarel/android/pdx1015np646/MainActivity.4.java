package com.melvarel.android.pdx1015np646;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.melvarel.android.pdx1015np646.Interfaces.CommandInterface;
import com.melvarel.android.pdx1015np646.Interfaces.DiscoveryInterface;
import com.melvarel.android.pdx1015np646.Objects.Registers;
import com.melvarel.android.pdx1015np646.Objects.RegistersLight;
import java.util.Observer;

@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity implements DiscoveryInterface, CommandInterface,
	Observer{
		
	private String lastCommand; 
	/**
	 * Indexes up to 98 are written in returnCommandResponse, so this array must hold at least 99
	 * entries.
	 */
	private int[] cmdRegisters;
	/**
	 * The func18 block writes up to index 98, so this array must hold at least 99 entries.
	 */
	private int[] lightRegisters;
	/**
	 * One entry per output: index k belongs to output k+1, matching the four progress bars and
	 * toggle buttons.
	 */
	private boolean[] waitResponse=new boolean[4];
	/**
	 * Indexed like waitResponse. Each "all" reply clears all four entries.
	 */
	private boolean[] ifNoResponse=new boolean[4];
	RegistersLight observedLightRegs;
	Registers obsvervedRegs;
	private boolean waitCmdResponse;

	/**
	 * Parses a text reply and mirrors its values into obsvervedRegs and cmdRegisters, or
	 * observedLightRegs and lightRegisters. It also updates the per-output views and waiting
	 * flags. Branches are chosen by substring match on the whole reply, in the order written.
	 */
	@Override
	public void returnCommandResponse(String response) {
		// A null response is ignored without logging.
		if(response!=null){
			Log.i("Script", "Received message: " +response);
			// The error checks come before the "wiflypool" check, so a reply containing both is
			// handled as an error and its values are dropped.
			if(response.contains("Connection reset by peer")||
					response.contains("failed to connect")){
				if(lastCommand!=null){
					Log.i("Script", "Resend command: " + lastCommand);
					// lastCommand is cleared after the resend, so from here one failed command is
					// repeated at most once.
					sendCommand(lastCommand);
					lastCommand = null;
				}
			}
			else if(response.contains("connect timed out")||
			 		response.contains("Read timed out")){
				// Spinners and waiting flags are reset only when layoutTab1 is present. Otherwise
				// every waitResponse flag and waitCmdResponse keep their values after a timeout.
				if(findViewById(R.id.layoutTab1)!= null){
					ProgressBar pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut1);
					pgBrOut.setVisibility(View.INVISIBLE);
					pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut2);
					pgBrOut.setVisibility(View.INVISIBLE);
					pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut3);
					pgBrOut.setVisibility(View.INVISIBLE);
					pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut4);
					pgBrOut.setVisibility(View.INVISIBLE);
					waitResponse[0] = false;
					waitResponse[1] = false;
					waitResponse[2] = false;
					waitResponse[3] = false;
					waitCmdResponse=false;
					}
				}
			else if(response.contains("wiflypool")){
				// Fields are split on single spaces. Field 1 names the sub-command and values
				// start at field 2. Every value field must parse as a decimal int, or
				// Integer.valueOf throws NumberFormatException out of this method. Sub-commands
				// not listed below change nothing.
				String[]resp=response.split(" ");
				// A "wiflypool" reply needs at least two fields here. The "all" branch needs a
				// third, read at once below.
				if(resp[1].equals("all")){
					// Each update writes the parsed value into the observed register object, then
					// copies back what getValue returns. cmdRegisters therefore mirrors the stored
					// value, not the raw field.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 2);
					this.cmdRegisters[2]=obsvervedRegs.getValue(2);
					// Field index equals register index, and the loop walks down from the last
					// field that fits both the split and the array to field 3; register 2 was
					// written just above. With 10 fields and a 100-entry array, i starts at 9 and
					// registers 9 to 3 are written. With exactly 3 fields, the body runs once and
					// rewrites register 2.
					int i=Math.min(resp.length, this.cmdRegisters.length)-1;
					do{
						this.obsvervedRegs.setValue(Integer.valueOf(resp[i]), i);
						this.cmdRegisters[i]=obsvervedRegs.getValue(i);
					}while(--i>2);
					// Here are only changes on the output layout
					if((ifNoResponse[0]==false)&(waitResponse[0])){
						TextView tvActionOut = (TextView) findViewById(R.id.tvActionOut1);
						TextView tvTimeOut = (TextView) findViewById(R.id.tvTimeOut1);
						ProgressBar pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut1);
						ToggleButton toggleButtonOut = (ToggleButton) findViewById(R.id.toggleButtonOut1);

						if(pgBrOut!=null){
							pgBrOut.setVisibility(View.INVISIBLE);
						}
						if(toggleButtonOut!=null){
							// Output 1's on-state is bit 0x200 of register 3. Outputs 2 to 4 read
							// bits 0x1, 0x20 and 0x400 of register 4.
							if((this.obsvervedRegs.getValue(3) & 0x200) == 0x200){
								toggleButtonOut.setChecked(true);
							}
							else{
								toggleButtonOut.setChecked(false);
							}
						}
						// labels are shown only while the output's timer register is non-zero
						if(tvActionOut!=null && tvTimeOut!=null){
							if(this.obsvervedRegs.getValue(31)==0){
								tvActionOut.setVisibility(View.INVISIBLE);
								tvTimeOut.setVisibility(View.INVISIBLE);
							}
							else{
								tvActionOut.setVisibility(View.VISIBLE);
								tvTimeOut.setVisibility(View.VISIBLE);
							}
						}
						waitResponse[0]=false;
					}
					// Cleared whether or not the block above ran, so a set ifNoResponse flag
					// suppresses only one "all" update for that output.
					ifNoResponse[0]=false;
					if((ifNoResponse[1]==false)&(waitResponse[1])){
						TextView tvActionOut = (TextView) findViewById(R.id.tvActionOut2);
						TextView tvTimeOut = (TextView) findViewById(R.id.tvTimeOut2);
						ProgressBar pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut2);
						ToggleButton toggleButtonOut = (ToggleButton) findViewById(R.id.toggleButtonOut2);

						if(pgBrOut!=null){
							pgBrOut.setVisibility(View.INVISIBLE);
						}
						if(toggleButtonOut!=null){
							if((this.obsvervedRegs.getValue(4) & 0x1) == 0x1){
								toggleButtonOut.setChecked(true);
							}
							else{
								toggleButtonOut.setChecked(false);
							}
						}
						if(tvActionOut!=null && tvTimeOut!=null){
							if(this.obsvervedRegs.getValue(42)==0){
								tvActionOut.setVisibility(View.INVISIBLE);
								tvTimeOut.setVisibility(View.INVISIBLE);
							}
							else{
								tvActionOut.setVisibility(View.VISIBLE);
								tvTimeOut.setVisibility(View.VISIBLE);
							}
						}
						waitResponse[1]=false;
					}
					ifNoResponse[1]=false;
					if((ifNoResponse[2]==false)&(waitResponse[2])){
						TextView tvActionOut = (TextView) findViewById(R.id.tvActionOut3);
						TextView tvTimeOut = (TextView) findViewById(R.id.tvTimeOut3);
						ProgressBar pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut3);
						ToggleButton toggleButtonOut = (ToggleButton) findViewById(R.id.toggleButtonOut3);

						if(pgBrOut!=null){
							pgBrOut.setVisibility(View.INVISIBLE);
						}
						if(toggleButtonOut!=null){
							if((this.obsvervedRegs.getValue(4) & 0x20) == 0x20){
								toggleButtonOut.setChecked(true);
							}
							else{
								toggleButtonOut.setChecked(false);
							}
						}
						if(tvActionOut!=null && tvTimeOut!=null){
							if(this.obsvervedRegs.getValue(53)==0){
								tvActionOut.setVisibility(View.INVISIBLE);
								tvTimeOut.setVisibility(View.INVISIBLE);
							}
							else{
								tvActionOut.setVisibility(View.VISIBLE);
								tvTimeOut.setVisibility(View.VISIBLE);
							}
						}
						waitResponse[2]=false;
					}
					ifNoResponse[2]=false;
					if((ifNoResponse[3]==false)&(waitResponse[3])){
						TextView tvActionOut = (TextView) findViewById(R.id.tvActionOut4);
						TextView tvTimeOut = (TextView) findViewById(R.id.tvTimeOut4);
						ProgressBar pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut4);
						ToggleButton toggleButtonOut = (ToggleButton) findViewById(R.id.toggleButtonOut4);

						if(pgBrOut!=null){
							pgBrOut.setVisibility(View.INVISIBLE);
						}
						if(toggleButtonOut!=null){
							if((this.obsvervedRegs.getValue(4) & 0x400) == 0x400){
								toggleButtonOut.setChecked(true);
							}
							else{
								toggleButtonOut.setChecked(false);
							}
						}
						if(tvActionOut!=null && tvTimeOut!=null){
							if(this.obsvervedRegs.getValue(64)==0){
								tvActionOut.setVisibility(View.INVISIBLE);
								tvTimeOut.setVisibility(View.INVISIBLE);
							}
							else{
								tvActionOut.setVisibility(View.VISIBLE);
								tvTimeOut.setVisibility(View.VISIBLE);
							}
						}
						waitResponse[3]=false;
					}
					ifNoResponse[3]=false;
				}
				else if(resp[1].equals("manualout1")){
					// The manual-out replies use forceValue instead of setValue. They write the
					// same registers whose zero/non-zero state hides or shows that output's
					// labels. They clear both flags for the output without touching its views.
					this.obsvervedRegs.forceValue(Integer.valueOf(resp[2]), 31);
					this.cmdRegisters[31]=obsvervedRegs.getValue(31);
					ifNoResponse[0]=false;
					waitResponse[0]=false;
				}
				else if(resp[1].equals("manualout2")){
					this.obsvervedRegs.forceValue(Integer.valueOf(resp[2]), 42);
					this.cmdRegisters[42]=obsvervedRegs.getValue(42);
					ifNoResponse[1]=false;
					waitResponse[1]=false;
				}
				else if(resp[1].equals("manualout3")){
					this.obsvervedRegs.forceValue(Integer.valueOf(resp[2]), 53);
					this.cmdRegisters[53]=obsvervedRegs.getValue(53);
					ifNoResponse[2]=false;
					waitResponse[2]=false;
				}
				else if(resp[1].equals("manualout4")){
					this.obsvervedRegs.forceValue(Integer.valueOf(resp[2]), 64);
					this.cmdRegisters[64]=obsvervedRegs.getValue(64);
					ifNoResponse[3]=false;
					waitResponse[3]=false;
				}
				else if(resp[1].equals("lightmode")){
					// From here on, each sub-command maps one value field to one fixed register
					// index in both the observed object and cmdRegisters.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 28);
					this.cmdRegisters[28]=obsvervedRegs.getValue(28);
				}
				else if(resp[1].equals("lightfunstion")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 27);
					this.cmdRegisters[27]=obsvervedRegs.getValue(27);
				}
				else if(resp[1].equals("heatpumpmod")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 14);
					this.cmdRegisters[14]=obsvervedRegs.getValue(14);
				}
				else if(resp[1].equals("heatpumpon")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 17);
					this.cmdRegisters[17]=obsvervedRegs.getValue(17);
				}
				else if(resp[1].equals("heatpumpoff")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 18);
					this.cmdRegisters[18]=obsvervedRegs.getValue(18);
				}
				else if(resp[1].equals("hpecodtime")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 19);
					this.cmdRegisters[19]=obsvervedRegs.getValue(19);
				}
				else if(resp[1].equals("hpsetpoint")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 15);
					this.cmdRegisters[15]=obsvervedRegs.getValue(15);
				}
				else if(resp[1].equals("hpmaxpreset")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 16);
					this.cmdRegisters[16]=obsvervedRegs.getValue(16);
				}
				else if(resp[1].equals("solarmode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 20);
					this.cmdRegisters[20]=obsvervedRegs.getValue(20);
				}
				else if(resp[1].equals("difon")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 21);
					this.cmdRegisters[21]=obsvervedRegs.getValue(21);
				}
				else if(resp[1].equals("difoff")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 22);
					this.cmdRegisters[22]=obsvervedRegs.getValue(22);
				}
				else if(resp[1].equals("antifreeze")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 23);
					this.cmdRegisters[23]=obsvervedRegs.getValue(23);
				}
				else if(resp[1].equals("overheating")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 24);
					this.cmdRegisters[24]=obsvervedRegs.getValue(24);
				}
				else if(resp[1].equals("shsetpoint")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 25);
					this.cmdRegisters[25]=obsvervedRegs.getValue(25);
				}
				else if(resp[1].equals("maxpreset")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 26);
					this.cmdRegisters[26]=obsvervedRegs.getValue(26);
				}
				else if(resp[1].equals("preset")){
					// "preset" and "shsetpoint" both write register 25, so whichever arrives last
					// wins.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 25);
					this.cmdRegisters[25]=obsvervedRegs.getValue(25);
				}
				else if(resp[1].equals("out1timer")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 30);
					this.cmdRegisters[30]=obsvervedRegs.getValue(30);
				}
				else if(resp[1].equals("out2timer")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 41);
					this.cmdRegisters[41]=obsvervedRegs.getValue(41);
				}
				else if(resp[1].equals("out3timer")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 52);
					this.cmdRegisters[52]=obsvervedRegs.getValue(52);
				}
				else if(resp[1].equals("out4timer")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 63);
					this.cmdRegisters[63]=obsvervedRegs.getValue(63);
				}
				else if(resp[1].equals("o1ev1on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 33);
					this.cmdRegisters[33]=obsvervedRegs.getValue(33);
				}
				else if(resp[1].equals("o1ev1off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 34);
					this.cmdRegisters[34]=obsvervedRegs.getValue(34);
				}
				else if(resp[1].equals("o1ev1mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 80);
					this.cmdRegisters[80]=obsvervedRegs.getValue(80);
				}
				else if(resp[1].equals("o1ev2on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 35);
					this.cmdRegisters[35]=obsvervedRegs.getValue(35);
				}
				else if(resp[1].equals("o1ev2off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 36);
					this.cmdRegisters[36]=obsvervedRegs.getValue(36);
				}
				else if(resp[1].equals("o1ev2mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 81);
					this.cmdRegisters[81]=obsvervedRegs.getValue(81);
				}
				else if(resp[1].equals("o1ev3on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 37);
					this.cmdRegisters[37]=obsvervedRegs.getValue(37);
				}
				else if(resp[1].equals("o1ev3off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 38);
					this.cmdRegisters[38]=obsvervedRegs.getValue(38);
				}
				else if(resp[1].equals("o1ev3mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 82);
					this.cmdRegisters[82]=obsvervedRegs.getValue(82);
				}
				else if(resp[1].equals("o1ev4on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 39);
					this.cmdRegisters[39]=obsvervedRegs.getValue(39);
				}
				else if(resp[1].equals("o1ev4off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 40);
					this.cmdRegisters[40]=obsvervedRegs.getValue(40);
				}
				else if(resp[1].equals("o1ev4mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 83);
					this.cmdRegisters[83]=obsvervedRegs.getValue(83);
				}
				else if(resp[1].equals("o2ev1on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 44);
					this.cmdRegisters[44]=obsvervedRegs.getValue(44);
				}
				else if(resp[1].equals("o2ev1off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 45);
					this.cmdRegisters[45]=obsvervedRegs.getValue(45);
				}
				else if(resp[1].equals("o2ev1mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 84);
					this.cmdRegisters[84]=obsvervedRegs.getValue(84);
				}
				else if(resp[1].equals("o2ev2on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 46);
					this.cmdRegisters[46]=obsvervedRegs.getValue(46);
				}
				else if(resp[1].equals("o2ev2off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 47);
					this.cmdRegisters[47]=obsvervedRegs.getValue(47);
				}
				else if(resp[1].equals("o2ev2mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 85);
					this.cmdRegisters[85]=obsvervedRegs.getValue(85);
				}
				else if(resp[1].equals("o2ev3on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 48);
					this.cmdRegisters[48]=obsvervedRegs.getValue(48);
				}
				else if(resp[1].equals("o2ev3off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 49);
					this.cmdRegisters[49]=obsvervedRegs.getValue(49);
				}
				else if(resp[1].equals("o2ev3mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 86);
					this.cmdRegisters[86]=obsvervedRegs.getValue(86);
				}
				else if(resp[1].equals("o2ev4on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 50);
					this.cmdRegisters[50]=obsvervedRegs.getValue(50);
				}
				else if(resp[1].equals("o2ev4off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 51);
					this.cmdRegisters[51]=obsvervedRegs.getValue(51);
				}
				else if(resp[1].equals("o2ev4mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 87);
					this.cmdRegisters[87]=obsvervedRegs.getValue(87);
				}
				else if(resp[1].equals("o3ev1on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 55);
					this.cmdRegisters[55]=obsvervedRegs.getValue(55);
				}
				else if(resp[1].equals("o3ev1off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 56);
					this.cmdRegisters[56]=obsvervedRegs.getValue(56);
				}
				else if(resp[1].equals("o3ev1mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 88);
					this.cmdRegisters[88]=obsvervedRegs.getValue(88);
				}
				else if(resp[1].equals("o3ev2on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 57);
					this.cmdRegisters[57]=obsvervedRegs.getValue(57);
				}
				else if(resp[1].equals("o3ev2off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 58);
					this.cmdRegisters[58]=obsvervedRegs.getValue(58);
				}
				else if(resp[1].equals("o3ev2mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 89);
					this.cmdRegisters[89]=obsvervedRegs.getValue(89);
				}
				else if(resp[1].equals("o3ev3on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 59);
					this.cmdRegisters[59]=obsvervedRegs.getValue(59);
				}
				else if(resp[1].equals("o3ev3off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 60);
					this.cmdRegisters[60]=obsvervedRegs.getValue(60);
				}
				else if(resp[1].equals("o3ev3mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 90);
					this.cmdRegisters[90]=obsvervedRegs.getValue(90);
				}
				else if(resp[1].equals("o3ev4on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 61);
					this.cmdRegisters[61]=obsvervedRegs.getValue(61);
				}
				else if(resp[1].equals("o3ev4off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 62);
					this.cmdRegisters[62]=obsvervedRegs.getValue(62);
				}
				else if(resp[1].equals("o3ev4mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 91);
					this.cmdRegisters[91]=obsvervedRegs.getValue(91);
				}
				else if(resp[1].equals("o4ev1on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 66);
					this.cmdRegisters[66]=obsvervedRegs.getValue(66);
				}
				else if(resp[1].equals("o4ev1off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 67);
					this.cmdRegisters[67]=obsvervedRegs.getValue(67);
				}
				else if(resp[1].equals("o4ev1mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 92);
					this.cmdRegisters[92]=obsvervedRegs.getValue(92);
				}
				else if(resp[1].equals("o4ev2on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 68);
					this.cmdRegisters[68]=obsvervedRegs.getValue(68);
				}
				else if(resp[1].equals("o4ev2off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 69);
					this.cmdRegisters[69]=obsvervedRegs.getValue(69);
				}
				else if(resp[1].equals("o4ev2mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 93);
					this.cmdRegisters[93]=obsvervedRegs.getValue(93);
				}
				else if(resp[1].equals("o4ev3on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 70);
					this.cmdRegisters[70]=obsvervedRegs.getValue(70);
				}
				else if(resp[1].equals("o4ev3off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 71);
					this.cmdRegisters[71]=obsvervedRegs.getValue(71);
				}
				else if(resp[1].equals("o4ev3mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 94);
					this.cmdRegisters[94]=obsvervedRegs.getValue(94);
				}
				else if(resp[1].equals("o4ev4on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 72);
					this.cmdRegisters[72]=obsvervedRegs.getValue(72);
				}
				else if(resp[1].equals("o4ev4off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 73);
					this.cmdRegisters[73]=obsvervedRegs.getValue(73);
				}
				else if(resp[1].equals("o4ev4mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 95);
					this.cmdRegisters[95]=obsvervedRegs.getValue(95);
				}
				else if(resp[1].equals("hour")){
					// "hour" carries two values, in fields 2 and 3, which go to registers 75 and
					// 76. A reply with only three fields throws on field 3.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 75);
					this.cmdRegisters[75]=obsvervedRegs.getValue(75);
					this.obsvervedRegs.setValue(Integer.valueOf(resp[3]), 76);
					this.cmdRegisters[76]=obsvervedRegs.getValue(76);
				}
				else if(resp[1].equals("day")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 74);
					this.cmdRegisters[74]=obsvervedRegs.getValue(74);
				}
				else if(resp[1].equals("timezone")){
					// Register 79 is written both as the second timezone value and by "summertime"
					// below.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 78);
					this.cmdRegisters[78]=obsvervedRegs.getValue(78);
					this.obsvervedRegs.setValue(Integer.valueOf(resp[3]), 79);
					this.cmdRegisters[79]=obsvervedRegs.getValue(79);
				}
				else if(resp[1].equals("summertime")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 79);
					this.cmdRegisters[79]=obsvervedRegs.getValue(79);
				}
				else if(resp[1].equals("rtcautosync")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 98);
					this.cmdRegisters[98]=obsvervedRegs.getValue(98);
				}
				else if(resp[1].equals("offset1")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 96);
					this.cmdRegisters[96]=obsvervedRegs.getValue(96);
				}
				else if(resp[1].equals("offset2")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 97);
					this.cmdRegisters[97]=obsvervedRegs.getValue(97);
				}
				else if(resp[1].equals("light")){
					// Light fields are written from the last usable field down to field 2, one
					// register per field index. With 5 fields, registers 4, 3 and 2 are written.
					// Fields 0 and 1 never reach a register.
					int i=Math.min(resp.length, this.lightRegisters.length)-1;
					do{
						this.observedLightRegs.setValue(Integer.valueOf(resp[i]), i);
						this.lightRegisters[i]=observedLightRegs.getValue(i);
					}while(--i>1);
				}
				else if(resp[1].equals("func15")){
					// fields 3 to 23 fill the function block, field 2 goes to its own register
					this.observedLightRegs.setValue(Integer.valueOf(resp[3]), 15);
					this.lightRegisters[15] = observedLightRegs.getValue(15);
					this.observedLightRegs.setValue(Integer.valueOf(resp[4]), 16);
					this.lightRegisters[16] = observedLightRegs.getValue(16);
					this.observedLightRegs.setValue(Integer.valueOf(resp[5]), 17);
					this.lightRegisters[17] = observedLightRegs.getValue(17);
					// Field i+6 goes to register i+18, so fields 6 to 23 fill registers 18 to 35.
					// Together with registers 15 to 17 this makes a block of 21 registers. The
					// reply needs at least 24 fields, or the array access throws.
					for(int i=0;i<18;i++){
						this.observedLightRegs.setValue(Integer.valueOf(resp[i+6]), i+18);
						this.lightRegisters[i+18] = observedLightRegs.getValue(i+18);
					}
					this.observedLightRegs.setValue(Integer.valueOf(resp[2]), 13);
					this.lightRegisters[13] = observedLightRegs.getValue(13);
				}
				else if(resp[1].equals("func16")){
					// Same layout as func15, shifted by 21: registers 36 to 56 here, 57 to 77 for
					// func17 and 78 to 98 for func18. The single register taken from field 2 runs
					// the other way: 13, 12, 11, 10.
					this.observedLightRegs.setValue(Integer.valueOf(resp[3]), 36);
					this.lightRegisters[36] = observedLightRegs.getValue(36);
					this.observedLightRegs.setValue(Integer.valueOf(resp[4]), 37);
					this.lightRegisters[37] = observedLightRegs.getValue(37);
					this.observedLightRegs.setValue(Integer.valueOf(resp[5]), 38);
					this.lightRegisters[38] = observedLightRegs.getValue(38);
					for(int i=0;i<18;i++){
						this.observedLightRegs.setValue(Integer.valueOf(resp[i+6]), i+39);
						this.lightRegisters[i+39] = observedLightRegs.getValue(i+39);
					}
					this.observedLightRegs.setValue(Integer.valueOf(resp[2]), 12);
					this.lightRegisters[12] = observedLightRegs.getValue(12);
				}
				else if(resp[1].equals("func17")){
					this.observedLightRegs.setValue(Integer.valueOf(resp[3]), 57);
					this.lightRegisters[57] = observedLightRegs.getValue(57);
					this.observedLightRegs.setValue(Integer.valueOf(resp[4]), 58);
					this.lightRegisters[58] = observedLightRegs.getValue(58);
					this.observedLightRegs.setValue(Integer.valueOf(resp[5]), 59);
					this.lightRegisters[59] = observedLightRegs.getValue(59);
					for(int i=0;i<18;i++){
						this.observedLightRegs.setValue(Integer.valueOf(resp[i+6]), i+60);
						this.lightRegisters[i+60] = observedLightRegs.getValue(i+60);
					}
					this.observedLightRegs.setValue(Integer.valueOf(resp[2]), 11);
					this.lightRegisters[11] = observedLightRegs.getValue(11);
				}
				else if(resp[1].equals("func18")){
					this.observedLightRegs.setValue(Integer.valueOf(resp[3]), 78);
					this.lightRegisters[78] = observedLightRegs.getValue(78);
					this.observedLightRegs.setValue(Integer.valueOf(resp[4]), 79);
					this.lightRegisters[79] = observedLightRegs.getValue(79);
					this.observedLightRegs.setValue(Integer.valueOf(resp[5]), 80);
					this.lightRegisters[80] = observedLightRegs.getValue(80);
					for(int i=0;i<18;i++){
						this.observedLightRegs.setValue(Integer.valueOf(resp[i+6]), i+81);
						this.lightRegisters[i+81] = observedLightRegs.getValue(i+81);
					}
					this.observedLightRegs.setValue(Integer.valueOf(resp[2]), 10);
					this.lightRegisters[10] = observedLightRegs.getValue(10);
				}
			}
		}
	}
}
