/*
 * Shows note text in an editable field and saves it as a note while it is typed. It also offers
 * reading settings, keyword highlighting, replace, copy and tag insertion. onCreate binds the
 * views, loads a note when a noteID extra is given, fills the quick-input strip from the
 * FaseInputEnum values and applies the stored colour, size and line spacing; a text watcher then
 * saves on each change. One onClick handles taps from the screen and from the settings dialog,
 * whose views exist only after showSetting builds it. Settings are written through DataUtil and
 * applied again by showData, so changes show at once.
 */
package com.quabenor.badocrcamera.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quabenor.badocrcamera.AD.MyApp;
import com.quabenor.badocrcamera.Bean.NoteBean;
import com.quabenor.badocrcamera.Bean.NoteBeanSqlUtil;
import com.quabenor.badocrcamera.Bean.TagBean;
import com.quabenor.badocrcamera.Bean.TagBeanSqlUtil;
import com.quabenor.badocrcamera.Note.FaseInputEnum;
import com.quabenor.badocrcamera.R;
import com.quabenor.badocrcamera.Util.DataUtil;
import com.quabenor.badocrcamera.Util.DpUtil;
import com.quabenor.badocrcamera.Util.EditDialogUtil;
import com.quabenor.badocrcamera.Util.LayoutDialogUtil;
import com.quabenor.badocrcamera.Util.TimeUtils;
import com.youyi.yystickviewlibrary.SDK.HorizontalListView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

public class OcrResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OcrResultActivity";

    private LinearLayout mIdMainLayout;
    private TitleBarView mIdTitleBar;
    private EditText mIdMyEdittext;
    private ImageView mIdFast;
    private LinearLayout mIdButtom;
    private HorizontalListView mIdHorListview;
    private ImageView mIdMore;
    private TextView mIdNum;
    private ScrollView mIdScrollview;
    private ImageView mBtCopy;
    /**
     * Filled by showFastInputList; MyAdapter and the strip's click handler both index this same
     * array by position, so a cell and its inserted value always match.
     */
    private FaseInputEnum[] mFastInputEnum;
    /**
     * Each is reassigned when showSetting or addTag opens a new dialog; the click handlers dismiss
     * whichever dialog is current.
     */
    private Dialog mSettingDialog,mDialogTag;
    private MyButtomView mIdMyBottomView;
    private TextView mBtSearch, mBtReplace, mBtCancelHighlight;
    private RadioButton mIdColor1, mIdColor2, mIdColor3, mIdColor4, mIdColor5;
    /**
     * Null until init loads an existing note or saveData creates the first one; after that
     * saveData updates this same object.
     */
    private NoteBean mNoteBean;
    /**
     * Default name for new notes, replaced by the stored name when an existing note is opened.
     */
    private String mNoteName="未命名";
    private SeekBar mSeekbarText, mSeekbarLine;
    /**
     * Text to highlight in red; null or empty means no highlighting, as showKeyWrod checks.
     */
    private String mKeyWord;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_result);
        // initView must run first, because init, showFastInputList and showData all use the view
        // fields it fills.
        initView();
        init();
        showFastInputList();
        showData();

        // The watcher is attached after init, but init posts its setText, so loading a stored note
        // also passes through this watcher and saves once.
        mIdMyEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the setText calls made by insert, replace and
                // highlighting; a change that empties the field reaches the warning branch of
                // saveData.
                saveData(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 展示用户的设置数据
     */
    private void showData() {
        //颜色
        int color=DataUtil.getReadColor(MyApp.getContext());
        // Index 0 to 4 picks a background and text colour pair; any other stored value matches no
        // case and leaves the current colours as they are.
        switch (color) {
            case 0:
                mIdMainLayout.setBackgroundResource(R.color.read1);
                mIdMyEdittext.setTextColor(getResources().getColor(R.color.tt1));
                break;
            case 1:
                mIdMainLayout.setBackgroundResource(R.color.read2);
                mIdMyEdittext.setTextColor(getResources().getColor(R.color.tt2));
                break;
            case 2:
                mIdMainLayout.setBackgroundResource(R.color.read3);
                mIdMyEdittext.setTextColor(getResources().getColor(R.color.tt3));
                break;
            case 3:
                mIdMainLayout.setBackgroundResource(R.color.read4);
                mIdMyEdittext.setTextColor(getResources().getColor(R.color.tt4));
                break;
            case 4:
                mIdMainLayout.setBackgroundResource(R.color.read5);
                mIdMyEdittext.setTextColor(getResources().getColor(R.color.tt5));
                break;

        }
        //输入框的大小
        int size=DataUtil.getInputSize(MyApp.getContext());
        // The stored size is in dp: it goes through the dp converter and is applied as pixels.
        mIdMyEdittext.setTextSize(TypedValue.COMPLEX_UNIT_PX,DpUtil.dip2px(MyApp.getContext(),size));
        //行间距
        int lineSpace=DataUtil.getInputLineSpace(MyApp.getContext());
        // The first argument is extra spacing in pixels, added on top of 1.5 times the normal line
        // height; a stored spacing of 0 leaves only the 1.5 multiplier.
        mIdMyEdittext.setLineSpacing(DpUtil.dip2px(MyApp.getContext(),lineSpace),1.5f);

    }

    private void showFastInputList() {
        mFastInputEnum = FaseInputEnum.values();
        // A tapped position is the enum ordinal, because MyAdapter shows the same array in the
        // same order.
        mIdHorListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String inputValue = mFastInputEnum[position].getValue();
                insert(mIdMyEdittext,inputValue);
            }
        });
        mIdHorListview.setAdapter(new MyAdapter());
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                saveData(true);
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        //判断是不是要修改数据
        String id=getIntent().getStringExtra("noteID");
        // Only an existing note takes this path; for new text mNoteBean stays null until the first
        // save creates it.
        if(!TextUtils.isEmpty(id)){
            mNoteBean = NoteBeanSqlUtil.getInstance().searchByID(id);
            mNoteName=mNoteBean.getNoteName();
            // The posted runnable runs after onCreate returns, when the watcher is attached; an
            // empty stored text leaves the field and the counter untouched.
            mIdMyEdittext.post(new Runnable() {
                @Override
                public void run() {
                    String str = mNoteBean.getInputString();
                    if (!TextUtils.isEmpty(str)) {
                        mIdMyEdittext.setText(str);
                        // Putting the cursor at the end makes quick inputs and tags land after the
                        // loaded text.
                        mIdMyEdittext.setSelection(str.length());
                        // The counter shows String.length(), counted in UTF-16 units, followed by
                        // a fixed suffix.
                        mIdNum.setText(str.length()+"字");
                    }
                }
            });
        }

    }


    /**
     * Stores the field's text in mNoteBean, creating the note on the first save, and refreshes the
     * counter. With isClose true it then finishes the activity. With empty text it shows a warning
     * toast instead, stores nothing and stays open.
     */
    private void saveData(boolean isClose) {
        String content = mIdMyEdittext.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            if (mNoteBean == null) {
               // A new note gets a fresh ID, the current time and, as its fourth argument, one
               // more than the number of stored notes, for example 6 when 5 exist.
               mNoteBean = new NoteBean(null, TimeUtils.createID(),mNoteName,NoteBeanSqlUtil.getInstance().searchAll().size()+1, TimeUtils.getCurrentTime(), 0, 0, 0, 0,content);
                NoteBeanSqlUtil.getInstance().add(mNoteBean);
            }
            // Runs for new and existing notes alike, so the object passed to add always carries
            // the latest text and name.
            mNoteBean.setInputString(content);
            mNoteBean.setNoteName(mNoteName);
            NoteBeanSqlUtil.getInstance().add(mNoteBean);
            mIdNum.setText(content.length()+"字");
            if (isClose){
                finish();
            }
        }else {
            ToastUtil.warning("请先输入内容！");
        }
    }

    /**
     * Adapter for the quick-input strip, one cell per FaseInputEnum value labelled with that
     * value; the strip's click handler reads the array by position rather than through getItem.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFastInputEnum.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(OcrResultActivity.this, R.layout.item_fast, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(mFastInputEnum[position].getValue());
            return view;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 在光标位置插入文字
     * @param editText
     * @param text
     */
    public void insert(EditText editText, String text){
        // getSelectionStart returns -1 when the field has no selection, which sends the call to
        // the append branch.
        int iStart = editText.getSelectionStart();
        Editable editable = editText.getText();
        if(editable!=null&&iStart>=0){
            // Example: text "abc" with the cursor at 1 and text "XY" gives "aXYbc", and the cursor
            // moves to 1+2=3, just after the inserted part.
            editable.insert(iStart, text);
            // Setting the text fires the watcher, so every insertion is saved at once.
            editText.setText(editable);
            editText.setSelection(iStart+text.length());
        }else{
            editText.append(text);
        }
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdMyEdittext = (EditText) findViewById(R.id.id_my_edittext);
        mIdHorListview = (HorizontalListView) findViewById(R.id.id_hor_listview);
        mIdFast = (ImageView) findViewById(R.id.id_fast);
        mIdMore = (ImageView) findViewById(R.id.id_more);
        mIdButtom = (LinearLayout) findViewById(R.id.id_buttom);
        mBtCancelHighlight=(TextView)findViewById(R.id.bt_cancel_highlight);
        mIdMainLayout=(LinearLayout)findViewById(R.id.id_main_layout);
        // The activity handles these clicks itself; the settings-dialog controls are added to the
        // same handler later, in showSetting.
        mIdMore.setOnClickListener(this);
        mIdFast.setOnClickListener(this);
        mBtCancelHighlight.setOnClickListener(this);
        mIdNum=(TextView)findViewById(R.id.id_num);
        mIdScrollview=(ScrollView)findViewById(R.id.id_scrollview);
        mBtCopy=(ImageView)findViewById(R.id.bt_copy);
        mBtCopy.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_more:
                showSetting();
                break;
            // The colour, search and replace ids belong to views built in showSetting, so
            // mSettingDialog is set whenever these cases run.
            case R.id.id_color1:
                setCheckClick(0);
                break;
            case R.id.id_color2:
                setCheckClick(1);
                break;
            case R.id.id_color3:
                setCheckClick(2);
                break;
            case R.id.id_color4:
                setCheckClick(3);
                break;
            case R.id.id_color5:
                setCheckClick(4);
                break;
            case R.id.id_fast:
                addTag();
                break;
            case R.id.bt_cancel_highlight:
                // With an empty keyword showKeyWrod writes the plain text back, which drops the
                // red spans and hides this button.
                mKeyWord="";
                showKeyWrod();
                break;
            case R.id.bt_search:
                // The settings dialog is closed before the input dialog opens, so only one dialog
                // is on screen.
                mSettingDialog.dismiss();
                EditDialogUtil.getInstance().edit(this,InputType.TYPE_CLASS_TEXT, "查找字符", "", "请输入", "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String str) {
                        mKeyWord=str;
                        showKeyWrod();
                    }
                });

                break;
            case R.id.bt_replace:
                mSettingDialog.dismiss();
                // The text is captured now, and replaceMehthod later overwrites the field with the
                // replaced copy of this snapshot.
                final String inputStr=mIdMyEdittext.getText().toString();
                if (TextUtils.isEmpty(inputStr)){
                    ToastUtil.warning("内容为空!");
                    return;
                }
                replaceMehthod(inputStr);
                break;
            case R.id.bt_copy:
                String copyStr=mIdMyEdittext.getText().toString();
                if (TextUtils.isEmpty(copyStr)){
                    ToastUtil.warning("内容为空!");
                    return;
                }
                // The success toast follows the call directly, since setCopyText catches its own
                // exceptions.
                setCopyText(this,copyStr);
                ToastUtil.success("复制成功");
                break;
        }
    }
    /**
     * Opens a centred dialog asking for a search string and a replacement. On confirm it replaces
     * every occurrence in valueReplace and writes the result into the field, with the cursor at
     * the end.
     */
    private void replaceMehthod(final String valueReplace){
        final Dialog dialog= LayoutDialogUtil.createCenterDialog(this,R.layout.dialog_replace);
        final MyEditView editSrc=(MyEditView)dialog.findViewById(R.id.id_src);
        final MyEditView editDes=(MyEditView)dialog.findViewById(R.id.id_des);
        TextView tvCancel=(TextView)dialog.findViewById(R.id.tv_cancel);
        TextView tvSure=(TextView)dialog.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String src=editSrc.getText();
                String des=editDes.getText();
                // Both strings must be non-empty; otherwise chcekEmpty is called on the empty
                // field and the dialog stays open.
                if (TextUtils.isEmpty(src)){
                    editSrc.chcekEmpty();
                    return;
                }
                if (TextUtils.isEmpty(des)){
                    editDes.chcekEmpty();
                    return;
                }
                // String.replace takes src and des literally, so characters such as '.', '*', '$'
                // and '\' have no special meaning.
                String replaceStr= valueReplace.replace(src, des);
                // Example: "a.b.c" with "." and "-" becomes "a-b-c"; each match is replaced, and
                // setting the text fires the watcher, which saves it.
                mIdMyEdittext.setText(replaceStr);
                mIdMyEdittext.setSelection(replaceStr.length());
                dialog.dismiss();
            }
        });
    }
    /**
     * Colours each occurrence of mKeyWord red inside the field, or writes plain text back when
     * there is no keyword. The cancel-highlight button is visible only while a keyword is applied
     * to non-empty text.
     */
    private void showKeyWrod() {
        String inputStr=mIdMyEdittext.getText().toString();
        if (!TextUtils.isEmpty(inputStr)){
            if (TextUtils.isEmpty(mKeyWord)){
                mBtCancelHighlight.setVisibility(View.GONE);
                // A plain String has no spans, so this removes any earlier highlighting.
                mIdMyEdittext.setText(inputStr);
                mIdMyEdittext.setSelection(inputStr.length());
            }else{
                mBtCancelHighlight.setVisibility(View.VISIBLE);
                // Only colour spans are added, so the text itself, line breaks and markup
                // characters included, stays as it is.
                SpannableString span=new SpannableString(inputStr);
                // Each search starts just past the previous match, so matches never overlap:
                // "abab" with "ab" colours 0..2 and 2..4, while "aaa" with "aa" colours only 0..2.
                for (int i=inputStr.indexOf(mKeyWord);i>=0;i=inputStr.indexOf(mKeyWord,i+mKeyWord.length())){
                    span.setSpan(new ForegroundColorSpan(Color.RED),i,i+mKeyWord.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // setText fires the watcher, but saveData stores toString(), so the spans are
                // shown but never saved.
                mIdMyEdittext.setText(span);
            }
        }else {
            mBtCancelHighlight.setVisibility(View.GONE);
        }
    }

    /**
     * 保存一些颜色的设置
     * @param i
     */
    private void setCheckClick(int i) {
        // The index follows the same 0 to 4 order as the switch in showData; the dialog is closed
        // first and the new colours are applied after.
        DataUtil.setReadColor(MyApp.getContext(),i);
        mSettingDialog.dismiss();
        showData();
    }
    //复制到剪切板方法
    public  void setCopyText(Context context, String content){
        // Any exception thrown here is printed and not passed on to the caller.
        try {
            ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds the text as plain text under a fixed label.
            cm.setPrimaryClip(ClipData.newPlainText("Label", content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new bottom settings dialog on each call and routes its buttons to onClick. The two
     * seekbars and the colour radio buttons start from the stored values.
     */
    private void showSetting() {
        mSettingDialog= LayoutDialogUtil.createBottomDailog(this,R.layout.dialog_input_setting);
        mIdMyBottomView=(MyButtomView)mSettingDialog.findViewById(R.id.id_my_bottom_view);
        mBtSearch=(TextView)mSettingDialog.findViewById(R.id.bt_search);
        mBtReplace=(TextView)mSettingDialog.findViewById(R.id.bt_replace);
        mSeekbarText=(SeekBar)mSettingDialog.findViewById(R.id.seekbar_text);
        mSeekbarLine=(SeekBar)mSettingDialog.findViewById(R.id.seekbar_line);
        mIdColor1=(RadioButton)mSettingDialog.findViewById(R.id.id_color1);
        mIdColor2=(RadioButton)mSettingDialog.findViewById(R.id.id_color2);
        mIdColor3=(RadioButton)mSettingDialog.findViewById(R.id.id_color3);
        mIdColor4=(RadioButton)mSettingDialog.findViewById(R.id.id_color4);
        mIdColor5=(RadioButton)mSettingDialog.findViewById(R.id.id_color5);
        mBtSearch.setOnClickListener(this);
        mBtReplace.setOnClickListener(this);
        mIdColor1.setOnClickListener(this);
        mIdColor2.setOnClickListener(this);
        mIdColor3.setOnClickListener(this);
        mIdColor4.setOnClickListener(this);
        mIdColor5.setOnClickListener(this);
        mIdMyBottomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                mSettingDialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                mSettingDialog.dismiss();
            }
        });
        //字体大小设置
        int inputSize=DataUtil.getInputSize(MyApp.getContext());
        // The progress is set before the listener is attached, so presetting it does not write the
        // value back or reapply settings.
        mSeekbarText.setProgress(inputSize);
        mSeekbarText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    //设置输入的字体大小
                    DataUtil.setInputSize(MyApp.getContext(),progress);
                    // Each move is stored and applied at once, so the text resizes while the bar
                    // is dragged.
                    showData();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //行间距
        int lineSapce=DataUtil.getInputLineSpace(MyApp.getContext());
        mSeekbarLine.setProgress(lineSapce);
        mSeekbarLine.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DataUtil.setInputLineSpace(MyApp.getContext(),progress);
                // Works like the size bar: the value is stored first, then all settings are
                // applied again.
                showData();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //颜色设置
        int color=DataUtil.getReadColor(MyApp.getContext());
        // Checks the radio button for the stored index; an index outside 0 to 4 checks none of
        // them here.
        switch (color) {
            case 0:
                mIdColor1.setChecked(true);
                break;
            case 1:
                mIdColor2.setChecked(true);
                break;
            case 2:
                mIdColor3.setChecked(true);
                break;
            case 3:
                mIdColor4.setChecked(true);
                break;
            case 4:
                mIdColor5.setChecked(true);
                break;

        }
    }
    /**
     * Opens a bottom dialog listing every stored tag plus a last cell for adding one. Tapping a
     * tag inserts its name at the cursor and closes the dialog; a long press offers edit and
     * delete.
     */
    private void addTag() {
        mDialogTag= LayoutDialogUtil.createBottomDailog(this,R.layout.dialog_add_tag);
        GridView gridView=(GridView)mDialogTag.findViewById(R.id.id_gridview);
        MyButtomView myButtomView=(MyButtomView)mDialogTag.findViewById(R.id.id_my_bottom_view);
        List<TagBean> list=TagBeanSqlUtil.getInstance().searchAll();
        gridView.setAdapter(new TagAdapter(list));
        myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                mDialogTag.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                mDialogTag.dismiss();
            }
        });
    }
    /**
     * Grid adapter with one cell per tag plus one extra last cell for adding; for example 3 tags
     * give 4 cells, and position 3 is the add cell.
     */
    private class TagAdapter extends BaseAdapter{
        private List<TagBean> mList;

        public TagAdapter(List<TagBean> list){
            // The list is kept by reference, and the handlers below change it alongside the
            // database, so the grid updates without reloading.
            mList=list;
        }

        @Override
        public int getCount() {
            return mList.size()+1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View v=View.inflate(OcrResultActivity.this,R.layout.item_tag_01,null);
            final TextView tv=(TextView)v.findViewById(R.id.id_name);
            TextView add=(TextView)v.findViewById(R.id.id_add);
            if (position==mList.size()){
                tv.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditDialogUtil.getInstance().edit(OcrResultActivity.this, InputType.TYPE_CLASS_TEXT, "新建标签", "", "请输入标签", "", new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String string) {
                                // The new tag is saved and appended before the refresh, so it
                                // appears just before the add cell.
                                TagBean tagBean=new TagBean(null, string, TimeUtils.getCurrentTime());
                                TagBeanSqlUtil.getInstance().add(tagBean);
                                mList.add(tagBean);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });


            }else {
                tv.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
                final TagBean tagBean = mList.get(position);
                tv.setText(tagBean.getName());

                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        String[] popStr = {"编辑内容", "删除条目"};
                        // Popup option 0 edits the tag's name and option 1 deletes the tag.
                        YYSDK.getInstance().showPopup(OcrResultActivity.this, popStr, null, v, new OnSelectListener() {
                            @Override
                            public void onSelect(int i, String str) {
                                switch (i) {
                                    case 0:
                                        EditDialogUtil.getInstance().edit(OcrResultActivity.this, InputType.TYPE_CLASS_TEXT, "快捷输入", "", "请输入", tagBean.getName(), new EditDialogUtil.EditMethod() {
                                            @Override
                                            public void edit(String string) {
                                                // The same TagBean is renamed, shown, stored through
                                                // add, and then the grid is redrawn.
                                                tagBean.setName(string);
                                                tv.setText(tagBean.getName());
                                                TagBeanSqlUtil.getInstance().add(tagBean);
                                                notifyDataSetChanged();
                                            }
                                        });
                                        break;
                                    case 1:
                                        // Removing the tag shifts later tags down by one position,
                                        // and the grid is then rebuilt from the list.
                                        TagBean removed = mList.remove(position);
                                        notifyDataSetChanged();
                                        TagBeanSqlUtil.getInstance().delByID(removed.getName());
                                        break;
                                }
                            }
                        });
                        return true;
                    }
                });

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name goes in through insert, so it lands at the cursor and the
                        // watcher saves the note.
                        insert(mIdMyEdittext, tagBean.getName());
                        mDialogTag.dismiss();
                    }
                });

            }
            return v;
        }
    }
    /**
     * 檢測網絡是否打開
     *
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {
        // Returns true only when a context is given and the active network reports itself
        // available; a null context or no active network gives false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

}
