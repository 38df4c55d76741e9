/*
 * Shows a registration dialog whose form depends on an integer type set before display: type 1
 * shows a level spinner and a date field, type 2 a diploma spinner and a study-state spinner, and
 * type 3 a name spinner only. onCreateDialog inflates the layout and binds the views, then
 * initTimePicker and initData configure them. Spinner callbacks store the chosen strings in
 * levelText and stateText, and the date picker writes into the time field. The caller's listener
 * handles the confirm button and reads the form back through getData.
 */
package com.ralrevel.xlx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePopupWindow;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.model.RegisterType;
import com.ralrevel.xlx.utils.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RegisterDialogFragment extends DialogFragment {
    private Dialog dialog;
    /**
     * Selects the form variant and is read in initData and getData, so it must be set through
     * setType before the dialog is created.
     */
    private int type;

    private Spinner level;
    private Spinner state;
    private EditText time;
    private EditText number;
    private TextView levelName;
    private Button confirm;
    private LinearLayout layoutState;
    private LinearLayout layoutTime;
    /**
     * Attached to the confirm button inside initData, so setListener must be called before the
     * dialog is created to take effect.
     */
    private View.OnClickListener listener;

    private TimePopupWindow pvTime;

    private String[] level1 = {"一级", "二级", "三级", "四级"};
    private String[] level2 = {"大专", "本科", "研究生", "博士"};
    private String[] level3 = {"ICP注册教练1", "ICP注册教2练", "ICP注册教3练", "ICP注册教练4"};
    private String[] states = {"在读", "已毕业"};

    private ArrayAdapter<String> adapter;

    /**
     * Filled only by the spinner selection callbacks and stays null until a selection is reported.
     */
    private String stateText;
    private String levelText;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.wk_dialog_register, null);

        // Dialog width is 80% of the screen width, truncated to int; for example, 1080 px gives
        // 864. Height wraps the content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (DeviceUtil.getScreenWidth(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);

        // Views are bound before initTimePicker and initData run, because both read these fields.
        layoutState = (LinearLayout) view.findViewById(R.id.layout_state);
        layoutTime = (LinearLayout) view.findViewById(R.id.layout_time);
        levelName = (TextView) view.findViewById(R.id.level_name);
        level = (Spinner) view.findViewById(R.id.level);
        state = (Spinner) view.findViewById(R.id.state);
        time = (EditText) view.findViewById(R.id.time);
        number = (EditText) view.findViewById(R.id.number);
        confirm = (Button) view.findViewById(R.id.confirm);

        initTimePicker();

        initData();
        return dialog;
    }

    private void initTimePicker() {
        pvTime = new TimePopupWindow(getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        // The picked date is written into the time field using the pattern yyyy/MM/dd, which
        // getData later reads back as text.
        pvTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                time.setText(new SimpleDateFormat("yyyy/MM/dd").format(date));
            }
        });
    }

    private void initData() {
        // Type 1 hides the state row; type 2 hides the time row and wires up the state spinner;
        // type 3 hides both rows.
        if (type == 1) {
            layoutState.setVisibility(View.GONE);
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, level1);
            levelName.setText("资质等级：");
        } else if (type == 2) {
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, level2);
            ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, states);
            state.setAdapter(stateAdapter);
            state.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    stateText = states[i];
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            layoutTime.setVisibility(View.GONE);
            levelName.setText("资质文凭：");
        } else if (type == 3) {
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, level3);
            layoutState.setVisibility(View.GONE);
            layoutTime.setVisibility(View.GONE);
            levelName.setText("资质名称：");
        }
        level.setAdapter(adapter);
        level.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The position indexes the same array that fed this type's adapter, so i stays
                // within that array's range.
                switch (type) {
                    case 1:
                        levelText = level1[i];
                        break;
                    case 2:
                        levelText = level2[i];
                        break;
                    case 3:
                        levelText = level3[i];
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Clicking the time field opens the picker at the bottom of the screen, preset to the
        // current date.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.showAtLocation(view, Gravity.BOTTOM, 0, 0, new Date());
            }
        });

        confirm.setOnClickListener(listener);
    }

    public RegisterDialogFragment setType(int type) {
        this.type = type;
        return this;
    }

    public RegisterDialogFragment setListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds the result from the current widget state: level and number for every type, time only
     * for type 1, and state only for type 2. The number comes straight from its field, and the
     * time from the text the picker wrote.
     */
    public RegisterType getData() {
        RegisterType registerType = new RegisterType();
        registerType.setLevel(levelText);
        registerType.setNumber(number.getText().toString());

        if (this.type == 1) {
            registerType.setTime(time.getText().toString());
        } else if (this.type == 2) {
            registerType.setState(stateText);
        }

        return registerType;
    }

}
