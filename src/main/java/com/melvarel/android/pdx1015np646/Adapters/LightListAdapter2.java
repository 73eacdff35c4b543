/*
 * Feeds an expandable list whose group headers come from a list of titles and whose child rows
 * come from a map keyed by those titles, and tints each row's icon according to its group. Child
 * type equals group position, so group 0 shows static colours, group 1 animated effects, group 2
 * speaker icons with one animated row, and group 3 user-defined personal functions read from a
 * separate map under PERSONAL_FUNCTIONS. Animated rows build a ValueAnimator in getChildView and
 * hand it to setEffectEvaluator, which adds an ARGB evaluator and endless repeat. runWhileShown
 * then ties the animator's start and stop to the row entering and leaving the window.
 * updateFunctionList swaps the personal function map and makes the list rebuild its rows.
 */
package com.melvarel.android.pdx1015np646.Adapters;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarel.android.pdx1015np646.Objects.ColorsItem;
import com.melvarel.android.pdx1015np646.Objects.ListLightItem;
import com.melvarel.android.pdx1015np646.Objects.PersonalFunctionItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Custom ExpandableListView Adapter for the light list.
 *
 * Each group uses its own child view type; effect and personal function
 * rows animate the lamp icon with an ArgbEvaluator driven by a
 * ValueAnimator.
 */

public class LightListAdapter2 extends BaseExpandableListAdapter {

    /**
     * Group titles in display order; each title is also the key into listLightChildData.
     */
    private final List<String> listLightHeader;
    /**
     * Child rows per group title; every title in listLightHeader needs an entry here, or
     * getChildrenCount and getChild meet a null list.
     */
    private final HashMap<String, List<ListLightItem>> listLightChildData;
    private final Context context;
    private List<ListLightItem> listLightTeste;
    /**
     * Personal function settings; getChildView reads the list under PERSONAL_FUNCTIONS and needs
     * at least four entries for children 0 to 3. updateFunctionList replaces it.
     */
    private HashMap<String, List<PersonalFunctionItem>> pFuncList;

    /**
     * Colour ints used as animation keyframes; white holds a grey value and is also the second
     * frame for a single colour personal function in mode 2.
     */
    private int white = Color.parseColor("#999999");
    private int red = Color.parseColor("#FF0000");
    private int green = Color.parseColor("#00FF00");
    private int blue = Color.parseColor("#0000FF");
    private int yellow = Color.parseColor("#FFAA00");
    private int orange = Color.parseColor("#FF5500");
    private int cyan = Color.parseColor("#00FFFF");
    private int magenta = Color.parseColor("#FF00FF");
    private int black = Color.parseColor("#FF000000");

    /**
     * Keyframe sets for group 1 rows, chosen by child position 0 to 5; arrayEffect5 also drives
     * audio row 4.
     */
    private int[] arrayEffect1 = new int[] {blue, cyan, green};
    private int[] arrayEffect2 = new int[] {green, yellow, red};
    private int[] arrayEffect3 = new int[] {blue, magenta, red};
    private int[] arrayEffect4 = new int[] {cyan, green, yellow};
    private int[] arrayEffect5 = new int[] {blue, cyan, green, orange};
    /**
     * Repeated values hold a colour: four keyframes sit at 0, 1/3, 2/3 and 1 of the cycle, so the
     * lamp stays black for the first third, fades to white in the middle third, stays white in the
     * last, then restarts on black.
     */
    private int[] arrayEffect6 = new int[] {black, black, white, white};

    /**
     * Keyframes built from the user's colours for personal functions 0 to 3; each is rewritten
     * whenever its row is built.
     */
    private int[] arrayPersonalF1;
    private int[] arrayPersonalF2;
    private int[] arrayPersonalF3;
    private int[] arrayPersonalF4;

    // Arrays for colorFilter()
    private String[] colorColor = new String[]{
            "#ffAAAAAA", // WHITE
            "#ffff0000", // RED
            "#ffff5500", // ORANGE
            "#ffffaa00", // YELLOW
            "#ff0000ff", // BLUE
            "#ff00ff00", // GREEN
            "#ffff00ff", // MAGENTA
            "#9000ffff"  // CYAN
    };

    /**
     * Starting tint for the six effect rows, indexed by child position, so group 1 may hold at
     * most six children; the animator replaces it on its first update once the row is attached.
     */
    private String[] colorEffect = new String[]{
            "#a0000000",
            "#a0000000",
            "#a0000000",
            "#a0000000",
            "#a0000000",
            "#a0000000"
    };

    /**
     * Static speaker tints for group 2, indexed by child position, so that group may hold at most
     * eight children.
     */
    private String[] colorAudio = new String[]{
            "#ff0000ff", // BLUE
            "#ff00ff00", // GREEN
            "#ffff0000", // RED
            "#ff999999", // WHITE
            "#ff000000", // BLACK
            "#ffff5500", // ORANGE
            "#ffff00ff", // MAGENTA
            "#9000ffff"  // CYAN
    };

    private int idSpeaker = R.drawable.ic_speakerb;
    private int idLamp = R.drawable.ic_bulblight;

    /**
     * Reassigned on every setEffectEvaluator call; each animator keeps the evaluator it was
     * handed.
     */
    private ArgbEvaluator evaluator;

    /**
     * References are stored as given and read on every call, so later changes to the list or maps
     * show after notifyDataSetChanged.
     */
    public LightListAdapter2(Context context, List<String> listLightHeader,
                             HashMap<String, List<ListLightItem>> listLightChildData,
                             HashMap<String, List<PersonalFunctionItem>> pFuncList) {
        this.context = context;
        this.listLightHeader = listLightHeader;
        this.listLightChildData = listLightChildData;
        this.pFuncList = pFuncList;

    }

    @Override
    public int getGroupCount() {
        return listLightHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        listLightTeste = new ArrayList<ListLightItem>();
        listLightTeste = listLightChildData.get(listLightHeader.get(groupPosition));
        // The count is the size of the list stored under this group's title; a title with no entry
        // throws NullPointerException here.
        return listLightChildData.get(
                listLightHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listLightHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listLightChildData.get(listLightHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids for groups and children, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Returns the number of child view types, one per group.
     */
    @Override
    public int getChildTypeCount(){
        // Four types because getChildType returns the group position, so at most four groups may
        // be shown; a fifth group would report type 4, outside the 0 to 3 range the list expects.
        return 4;
    }

    @Override
    public int getGroupTypeCount(){
        return super.getGroupTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        String headerTitle = (String) getGroup(groupPosition);
        // Header views are recycled, so only a missing convertView is inflated; every branch below
        // resets text, typeface, icon and colour so a reused header carries nothing over.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_list_header, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);

        if (isExpanded) {
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
            // Resources.getColor with a theme argument exists from API 23, so older devices keep
            // the layout's text colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                lblListHeader.setTextColor(context.getResources().getColor(R.color.colorAccent, null));
        } else {
            lblListHeader.setTypeface(null, Typeface.NORMAL);
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_black_24dp, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                lblListHeader.setTextColor(context.getResources().getColor(R.color.secondary_text, null));
        }

        // TextView drawable tinting also needs API 23; it greys the arrow in both states.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            lblListHeader.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#B0B0B0")));
            lblListHeader.setCompoundDrawableTintMode(PorterDuff.Mode.SRC_IN);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup viewGroup) {
        final ListLightItem listItem = (ListLightItem) getChild(groupPosition, childPosition);
        // The type equals the group position and picks the branch below.
        final int itemType = getChildType(groupPosition, childPosition);

        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row;

        // A new row is inflated on every call and convertView is not reused, so each row holds
        // only the animator and attach listener added in this call.
        row = inflater.inflate(R.layout.layout_color_row_2, null);
        final ColorListViewHolder3 itemHolder = new ColorListViewHolder3(row);
        itemHolder.ivLamp = (ImageView) row.findViewById(R.id.ivColor1);
        itemHolder.ivChecked = (ImageView) row.findViewById(R.id.ivChecked);

        switch (itemType) {
            case 0:
                itemHolder.ivLamp.setImageResource(idLamp);
                // colorColor is indexed by child position, so group 0 may hold at most eight
                // children; SRC_IN keeps the icon's shape and fills it with the colour.
                itemHolder.ivLamp.setColorFilter(Color.parseColor(colorColor[childPosition]), PorterDuff.Mode.SRC_IN);
                break;

            case 1:
                itemHolder.ivLamp.setImageResource(idLamp);
                itemHolder.ivLamp.setColorFilter(Color.parseColor(colorEffect[childPosition]), PorterDuff.Mode.SRC_IN);
                final ValueAnimator colorAnimation = new ValueAnimator();

                // Rows 0 to 3 fade over ten seconds and then play backwards; rows 4 and 5 run a
                // one second cycle that jumps back to the first colour.
                switch (childPosition) {
                    case 0:
                        colorAnimation.setIntValues(arrayEffect1);
                        colorAnimation.setDuration(10000);
                        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
                        break;
                    case 1:
                        colorAnimation.setIntValues(arrayEffect2);
                        colorAnimation.setDuration(10000);
                        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
                        break;
                    case 2:
                        colorAnimation.setIntValues(arrayEffect3);
                        colorAnimation.setDuration(10000);
                        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
                        break;
                    case 3:
                        colorAnimation.setIntValues(arrayEffect4);
                        colorAnimation.setDuration(10000);
                        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
                        break;
                    case 4:
                        colorAnimation.setIntValues(arrayEffect5);
                        colorAnimation.setDuration(1000);
                        colorAnimation.setRepeatMode(ValueAnimator.RESTART);
                        break;
                    case 5:
                        colorAnimation.setIntValues(arrayEffect6);
                        colorAnimation.setDuration(1000);
                        colorAnimation.setRepeatMode(ValueAnimator.RESTART);
                        break;
                    default:
                        break;
                }

                // setEffectEvaluator() adds the ARGB evaluator and an infinite repeat count, then
                // runs the animator while the row is on screen. The repeat modes chosen above only
                // take effect because of that infinite count.
                setEffectEvaluator(colorAnimation, row);
                break;

            case 2:
                itemHolder.ivLamp.setImageResource(idSpeaker);
                // Speaker rows keep this static tint except row 4, which is also animated over
                // arrayEffect5.
                itemHolder.ivLamp.setColorFilter(Color.parseColor(colorAudio[childPosition]), PorterDuff.Mode.SRC_IN);
                switch (childPosition) {

                    case 4:
                        final ValueAnimator animation = new ValueAnimator();
                        animation.setIntValues(arrayEffect5);
                        animation.setDuration(1000);
                        animation.setRepeatMode(ValueAnimator.RESTART);
                        setEffectEvaluator(animation, row);
                        break;
                    default:
                        break;
                }
                break;

            case 3:
                // Each case repeats the same steps for entries 0 to 3 of the PERSONAL_FUNCTIONS
                // list and writes its own keyframe field.
                final ValueAnimator avaPersonalFunction;
                switch (childPosition) {
                    case 0:
                        // if user did not edit, don't show a thing
                        if (pFuncList.get("PERSONAL_FUNCTIONS").get(0).getFuncColorsQuant() != 0) {

                            // With no colours set the block is skipped, so the row keeps whatever
                            // icon and tint the layout defines.
                            itemHolder.ivLamp.setImageResource(idLamp);
                            List<ColorsItem> listColors = pFuncList.get("PERSONAL_FUNCTIONS").get(0).getFuncColors();

                            // a single colour can't be animated on its own,
                            // so it needs special treatment
                            if (pFuncList.get("PERSONAL_FUNCTIONS").get(0).getFuncColorsQuant() == 1) {
                                // A single colour in mode 2 alternates with white; in any other
                                // mode the lamp is tinted once and the break leaves the inner
                                // switch, so no animator is built.
                                if (pFuncList.get("PERSONAL_FUNCTIONS").get(0).getFuncEffMode() == 2) {
                                    // animate between the user's colour and white
                                    arrayPersonalF1 = new int[]{
                                            Color.parseColor(listColors.get(0).getItemColor()),
                                            white
                                    };
                                } else {
                                    itemHolder.ivLamp.setColorFilter(Color.parseColor(listColors.get(0).getItemColor()), PorterDuff.Mode.SRC_IN);
                                    break;
                                }

                            } else {
                                // Two or more colours become keyframes in list order, e.g. three
                                // stored colours give a three entry array; the colour list must
                                // hold at least getFuncColorsQuant items.
                                arrayPersonalF1 = new int[pFuncList.get("PERSONAL_FUNCTIONS").get(0).getFuncColorsQuant()];

                                for (int i = 0;
                                     i < pFuncList.get("PERSONAL_FUNCTIONS").get(0).getFuncColorsQuant();
                                     i++) {
                                    arrayPersonalF1[i] = Color.parseColor(listColors.get(i).getItemColor());
                                }
                            }
                            avaPersonalFunction = new ValueAnimator();
                            avaPersonalFunction.setIntValues(arrayPersonalF1);
                            // Duration is 10000 ms divided by the speed in integer math: speed 4
                            // gives 2500 ms, speed 3 gives 3333 ms, and a speed of 0 throws
                            // ArithmeticException.
                            avaPersonalFunction.setDuration(10000 / pFuncList.get("PERSONAL_FUNCTIONS").get(0).getFuncEffVelocity());
                            // Mode 1 plays each cycle forward then backward; every other mode,
                            // including the mode 2 alternation with white, jumps back to the first
                            // colour.
                            if (pFuncList.get("PERSONAL_FUNCTIONS").get(0).getFuncEffMode() == 1)
                                avaPersonalFunction.setRepeatMode(ValueAnimator.REVERSE);
                            else
                                avaPersonalFunction.setRepeatMode(ValueAnimator.RESTART);

                            setEffectEvaluator(avaPersonalFunction, row);
                        }
                        break;
                    case 1:
                        // if user did not edit, don't show a thing
                        if (pFuncList.get("PERSONAL_FUNCTIONS").get(1).getFuncColorsQuant() != 0) {

                            // Same steps as entry 0, here for entry 1 and arrayPersonalF2.
                            itemHolder.ivLamp.setImageResource(idLamp);

                            List<ColorsItem> listColors = pFuncList.get("PERSONAL_FUNCTIONS").get(1).getFuncColors();

                            // a single colour can't be animated on its own,
                            // so it needs special treatment
                            if (pFuncList.get("PERSONAL_FUNCTIONS").get(1).getFuncColorsQuant() == 1) {
                                if (pFuncList.get("PERSONAL_FUNCTIONS").get(1).getFuncEffMode() == 2) {
                                    // animate between the user's colour and white
                                    arrayPersonalF2 = new int[]{
                                            Color.parseColor(listColors.get(0).getItemColor()),
                                            white
                                    };
                                } else {
                                    itemHolder.ivLamp.setColorFilter(Color.parseColor(listColors.get(0).getItemColor()), PorterDuff.Mode.SRC_IN);
                                    break;
                                }

                            } else {
                                arrayPersonalF2 = new int[pFuncList.get("PERSONAL_FUNCTIONS").get(1).getFuncColorsQuant()];

                                for (int i = 0;
                                     i < pFuncList.get("PERSONAL_FUNCTIONS").get(1).getFuncColorsQuant();
                                     i++) {
                                    arrayPersonalF2[i] = Color.parseColor(listColors.get(i).getItemColor());
                                }
                            }
                            avaPersonalFunction = new ValueAnimator();
                            avaPersonalFunction.setIntValues(arrayPersonalF2);
                            // Same duration rule as entry 0: 10000 ms divided by this entry's
                            // speed, which must not be 0.
                            avaPersonalFunction.setDuration(10000 / pFuncList.get("PERSONAL_FUNCTIONS").get(1).getFuncEffVelocity());
                            if (pFuncList.get("PERSONAL_FUNCTIONS").get(1).getFuncEffMode() == 1)
                                avaPersonalFunction.setRepeatMode(ValueAnimator.REVERSE);
                            else
                                avaPersonalFunction.setRepeatMode(ValueAnimator.RESTART);

                            setEffectEvaluator(avaPersonalFunction, row);
                        }
                        break;
                    case 2:
                        // if user did not edit, don't show a thing
                        if (pFuncList.get("PERSONAL_FUNCTIONS").get(2).getFuncColorsQuant() != 0) {

                            // Same steps as entry 0, here for entry 2 and arrayPersonalF3.
                            itemHolder.ivLamp.setImageResource(idLamp);

                            List<ColorsItem> listColors = pFuncList.get("PERSONAL_FUNCTIONS").get(2).getFuncColors();

                            // a single colour can't be animated on its own,
                            // so it needs special treatment
                            if (pFuncList.get("PERSONAL_FUNCTIONS").get(2).getFuncColorsQuant() == 1) {
                                if (pFuncList.get("PERSONAL_FUNCTIONS").get(2).getFuncEffMode() == 2) {
                                    // animate between the user's colour and white
                                    arrayPersonalF3 = new int[]{
                                            Color.parseColor(listColors.get(0).getItemColor()),
                                            white
                                    };
                                } else {
                                    itemHolder.ivLamp.setColorFilter(Color.parseColor(listColors.get(0).getItemColor()), PorterDuff.Mode.SRC_IN);
                                    break;
                                }

                            } else {
                                arrayPersonalF3 = new int[pFuncList.get("PERSONAL_FUNCTIONS").get(2).getFuncColorsQuant()];

                                for (int i = 0;
                                     i < pFuncList.get("PERSONAL_FUNCTIONS").get(2).getFuncColorsQuant();
                                     i++) {
                                    arrayPersonalF3[i] = Color.parseColor(listColors.get(i).getItemColor());
                                }
                            }
                            avaPersonalFunction = new ValueAnimator();
                            avaPersonalFunction.setIntValues(arrayPersonalF3);
                            avaPersonalFunction.setDuration(10000 / pFuncList.get("PERSONAL_FUNCTIONS").get(2).getFuncEffVelocity());
                            if (pFuncList.get("PERSONAL_FUNCTIONS").get(2).getFuncEffMode() == 1)
                                avaPersonalFunction.setRepeatMode(ValueAnimator.REVERSE);
                            else
                                avaPersonalFunction.setRepeatMode(ValueAnimator.RESTART);

                            setEffectEvaluator(avaPersonalFunction, row);
                        }
                        break;
                    case 3:
                        // if user did not edit, don't show a thing
                        if (pFuncList.get("PERSONAL_FUNCTIONS").get(3).getFuncColorsQuant() != 0) {

                            // Same steps as entry 0, here for entry 3 and arrayPersonalF4.
                            itemHolder.ivLamp.setImageResource(idLamp);

                            List<ColorsItem> listColors = pFuncList.get("PERSONAL_FUNCTIONS").get(3).getFuncColors();

                            // a single colour can't be animated on its own,
                            // so it needs special treatment
                            if (pFuncList.get("PERSONAL_FUNCTIONS").get(3).getFuncColorsQuant() == 1) {
                                if (pFuncList.get("PERSONAL_FUNCTIONS").get(3).getFuncEffMode() == 2) {
                                    // animate between the user's colour and white
                                    arrayPersonalF4 = new int[]{
                                            Color.parseColor(listColors.get(0).getItemColor()),
                                            white
                                    };
                                } else {
                                    itemHolder.ivLamp.setColorFilter(Color.parseColor(listColors.get(0).getItemColor()), PorterDuff.Mode.SRC_IN);
                                    break;
                                }

                            } else {
                                arrayPersonalF4 = new int[pFuncList.get("PERSONAL_FUNCTIONS").get(3).getFuncColorsQuant()];

                                for (int i = 0;
                                     i < pFuncList.get("PERSONAL_FUNCTIONS").get(3).getFuncColorsQuant();
                                     i++) {
                                    arrayPersonalF4[i] = Color.parseColor(listColors.get(i).getItemColor());
                                }
                            }
                            avaPersonalFunction = new ValueAnimator();
                            avaPersonalFunction.setIntValues(arrayPersonalF4);
                            avaPersonalFunction.setDuration(10000 / pFuncList.get("PERSONAL_FUNCTIONS").get(3).getFuncEffVelocity());
                            if (pFuncList.get("PERSONAL_FUNCTIONS").get(3).getFuncEffMode() == 1)
                                avaPersonalFunction.setRepeatMode(ValueAnimator.REVERSE);
                            else
                                avaPersonalFunction.setRepeatMode(ValueAnimator.RESTART);

                            setEffectEvaluator(avaPersonalFunction, row);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }

        // Title, detail and check mark are filled for every type, including rows that got no icon
        // tint.
        TextView title = (TextView) row.findViewById(R.id.tvColor1);
        title.setText(listItem.getItemTitle());
        TextView detail = (TextView) row.findViewById(R.id.tvColorDescript1);
        detail.setText(listItem.getItemDetail());
        ImageView ivChecked = (ImageView) row.findViewById(R.id.ivChecked);
        // INVISIBLE keeps the check mark's space in the layout, so the text does not shift when
        // the check state changes.
        ivChecked.setVisibility(listItem.getChecked() ? View.VISIBLE : View.INVISIBLE);

        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, including personal function rows with no colours.
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    // each group uses its own child view type
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return groupPosition;
    }

    /**
     * Replaces the whole personal function map and notifies the list; because getChildView
     * inflates fresh rows, each visible row gets a new animator built from the new settings, while
     * old animators are cancelled once their rows are detached.
     */
    public void updateFunctionList(HashMap<String, List<PersonalFunctionItem>> pFuncList) {
        this.pFuncList = pFuncList;
        notifyDataSetChanged();
    }

    /**
     * Expects an animator whose values, duration and repeat mode are already set, and runs it on
     * the given row while the row is on screen.
     */
    public void setEffectEvaluator(ValueAnimator colorAnimation, View convertView) {

        // Final copy that the update listener below captures.
        final View finalConvertView = convertView;

        // animate the lamp colour filter endlessly
        evaluator = new ArgbEvaluator();
        // Without the ARGB evaluator the int keyframes would be interpolated as plain numbers and
        // pass through unrelated colours; this evaluator blends alpha, red, green and blue
        // separately.
        colorAnimation.setEvaluator(evaluator);
        // Endless repeat makes the repeat mode set by the caller apply to every cycle.
        colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The lamp is looked up on each frame inside the captured row, so every animator
                // only tints its own row.
                ImageView ivLamp = (ImageView) finalConvertView.findViewById(R.id.ivColor1);
                int color = (int) animator.getAnimatedValue();
                ivLamp.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }

        });
        // Start is deferred until the row is attached to a window.
        runWhileShown(colorAnimation, convertView);
    }

    /**
     * Runs the animator while the row is in a window. A row the list drops leaves the window, and
     * its animator stops with it; a row that is never shown never starts one.
     */
    static void runWhileShown(final ValueAnimator animator, View row) {
        // The row comes freshly inflated from getChildView and is not attached yet, so the attach
        // callback fires when the list adds it; a row added again later restarts its animation
        // from the first keyframe.
        row.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                animator.start();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // cancel stops further updates and leaves the icon at its last colour.
                animator.cancel();
            }
        });
    }
}
