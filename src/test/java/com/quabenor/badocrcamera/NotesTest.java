/*
 * Drives the note history list and the note editor through their views, and checks both what the
 * screens show and what NoteBeanSqlUtil and TagBeanSqlUtil hold afterwards. Notes and tags are
 * written straight into those stores before a screen is opened. Anything that reads mEdit must
 * come after open(), since open() is what fills that field. Dialogs raised by a click are reached
 * through dialog(). answer(true) or answer(false) then accepts or refuses them, as the store
 * checks that follow each call show.
 */
package com.quabenor.badocrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quabenor.badocrcamera.Activity.HistoryActivity;
import com.quabenor.badocrcamera.Activity.OcrResultActivity;
import com.quabenor.badocrcamera.Bean.NoteBean;
import com.quabenor.badocrcamera.Bean.NoteBeanSqlUtil;
import com.quabenor.badocrcamera.Bean.TagBean;
import com.quabenor.badocrcamera.Bean.TagBeanSqlUtil;
import com.quabenor.badocrcamera.Util.DataUtil;
import com.quabenor.badocrcamera.Util.DpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class NotesTest extends AppTestBase {
    /**
     * The same store that note() writes to, so asserts read back what the screens saved rather
     * than what the views show.
     */
    private final NoteBeanSqlUtil mNotes = NoteBeanSqlUtil.getInstance();
    /**
     * Set by open() to the editor's text field; a later open() in the same test replaces it, so
     * reads always go to the latest editor.
     */
    private EditText mEdit;

    /**
     * The "noteID" extra names the note to load; with null the editor starts a new note, which
     * becomes a fresh row once text is typed.
     */
    private OcrResultActivity open(String noteID) {
        OcrResultActivity activity = start(OcrResultActivity.class, new Intent().putExtra("noteID", noteID));
        idle();
        mEdit = activity.findViewById(R.id.id_my_edittext);
        return activity;
    }

    /**
     * Every seeded note gets the name "笔记" and the same fixed fields; only its ID and text differ,
     * so tests tell notes apart by those two.
     */
    private static void note(String noteID, String text) {
        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, noteID, "笔记", 1, "", 0, 0, 0, 0, text));
    }

    /**
     * The replace dialog's fields are groups whose first child is the EditText itself, which is
     * where the text and the error mark go.
     */
    private static EditText inner(View myEditView) {
        return (EditText) ((ViewGroup) myEditView).getChildAt(0);
    }

    /**
     * Keeps the order searchAll returns, so the list comparisons below also check that an edited
     * tag stays in its place.
     */
    private static List<String> tagNames() {
        List<String> names = new ArrayList<>();
        for (TagBean tag : TagBeanSqlUtil.getInstance().searchAll()) {
            names.add(tag.getName());
        }
        return names;
    }

    @Test
    public void historyOpensDeletesAndClearsAfterConfirm() {
        note("a", "甲");
        note("b", "乙");
        HistoryActivity history = start(HistoryActivity.class, null);
        GridView grid = history.findViewById(R.id.id_gridview);
        // This one row view, for the first seeded note, is used for both delete clicks below; the
        // refused first delete leaves both notes, so the second still removes note "a".
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("甲", ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
        row.performClick();
        assertEquals("a", shadowOf(history).getNextStartedActivity().getStringExtra("noteID"));
        row.findViewById(R.id.bt_del).performClick();
        // A refused confirm leaves the store untouched: both notes remain.
        answer(false);
        assertEquals(2, mNotes.searchAll().size());
        row.findViewById(R.id.bt_del).performClick();
        answer(true);
        assertEquals("b", mNotes.searchAll().get(0).getNoteID());
        // The adapter count drops with the store, so the list refreshes after a confirmed delete
        // without reopening the screen.
        assertEquals(1, grid.getAdapter().getCount());
        // The title menu clears all notes, again only after confirmation.
        clickTitleMenu(history);
        answer(false);
        assertEquals(1, mNotes.searchAll().size());
        clickTitleMenu(history);
        answer(true);
        assertEquals(0, mNotes.searchAll().size());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.id_empty).getVisibility());
        // With no notes left, the empty view is shown and the title bar's third child is hidden.
        assertFalse(((ViewGroup) history.findViewById(R.id.id_title_bar)).getChildAt(2).isShown());
    }

    @Test
    public void editorSavesEachEditInOneRowAndRefusesEmptyText() {
        note("n1", "旧文本");
        OcrResultActivity editor = open("n1");
        assertEquals("旧文本", mEdit.getText().toString());
        // "旧文本" has three characters, so the counter reads "3字".
        assertEquals("3字", ((TextView) editor.findViewById(R.id.id_num)).getText().toString());
        // No save step is taken: setting the text alone writes it to the note's row.
        mEdit.setText("新的文本");
        assertEquals("新的文本", mNotes.searchByID("n1").getInputString());
        // Empty text is refused with a toast and is not written, so the row keeps the previous
        // text.
        mEdit.setText("");
        assertEquals("请先输入内容！", ShadowToast.getTextOfLatestToast());
        // While the text is empty the title menu leaves the editor open; once "终稿" is set, the
        // same menu finishes it.
        clickTitleMenu(editor);
        assertFalse(editor.isFinishing());
        assertEquals("新的文本", mNotes.searchByID("n1").getInputString());
        mEdit.setText("终稿");
        clickTitleMenu(editor);
        assertTrue(editor.isFinishing());

        open(null);
        mEdit.setText("第一");
        // Two edits to a new note, setText and then append, leave one new row holding the joined
        // "第一句", not one row per edit.
        mEdit.append("句");
        List<NoteBean> all = mNotes.searchAll();
        assertEquals(2, all.size());
        // Index 1 is the new note, given that searchAll lists n1 first; a new note gets the
        // default name "未命名".
        assertEquals("第一句", all.get(1).getInputString());
        assertEquals("未命名", all.get(1).getNoteName());
    }

    @Test
    public void quickInputInsertsAtTheCursor() {
        OcrResultActivity editor = open(null);
        mEdit.setText("ab");
        mEdit.setSelection(1);
        ViewGroup bar = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.id_hor_listview)).getChildAt(0);
        // With the cursor between "a" and "b", the first quick-input button inserts "，" there,
        // giving "a，b", and moves the cursor past it to 2.
        bar.getChildAt(0).performClick();
        assertEquals("a，b", mEdit.getText().toString());
        assertEquals(2, mEdit.getSelectionStart());
    }

    @Test
    public void tagsInsertAddEditAndDelete() {
        TagBeanSqlUtil.getInstance().add(new TagBean(null, "你好", ""));
        OcrResultActivity editor = open(null);
        editor.findViewById(R.id.id_fast).performClick();
        Dialog tags = dialog();
        GridView grid = tags.findViewById(R.id.id_gridview);
        ListAdapter adapter = grid.getAdapter();
        // One stored tag plus the add item, which sits at position 1.
        assertEquals(2, adapter.getCount());
        // The add item opens a second dialog for the new phrase; once accepted, the phrase is
        // stored after the existing tag.
        adapter.getView(1, null, grid).findViewById(R.id.id_add).performClick();
        ((EditText) dialog().findViewById(R.id.id_edit)).setText("新短语");
        answer(true);
        assertEquals(List.of("你好", "新短语"), tagNames());
        // The adapter fetched before the add now counts 3, so it follows the store without being
        // fetched again.
        assertEquals(3, adapter.getCount());

        adapter.getView(0, null, grid).performLongClick();
        // Menu item 0 of the long-click popup edits the tag: its dialog opens filled with the
        // current name, and the edited name keeps its place.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        EditText field = dialog().findViewById(R.id.id_edit);
        assertEquals("你好", field.getText().toString());
        field.setText("您好");
        answer(true);
        assertEquals(List.of("您好", "新短语"), tagNames());
        adapter.getView(1, null, grid).performLongClick();
        // Position 1 now holds "新短语"; menu item 1 deletes it, with no confirm step.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        assertEquals(List.of("您好"), tagNames());

        // Tapping a tag inserts its name into the empty editor and closes the tag dialog.
        adapter.getView(0, null, grid).performClick();
        assertEquals("您好", mEdit.getText().toString());
        assertFalse(tags.isShowing());
    }

    /**
     * The xxhdpi qualifier sets the density to 3, so dp and px differ by a factor of three, and a
     * size applied in the wrong unit fails the asserts.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void readingSettingsAreStoredAppliedAndShownAgain() {
        Application app = RuntimeEnvironment.getApplication();
        OcrResultActivity editor = open(null);
        editor.findViewById(R.id.id_more).performClick();
        dialog().findViewById(R.id.id_color3).performClick();
        // The third color button is stored as index 2, and its read3 background and tt3 text color
        // are applied to the open editor at once.
        assertEquals(2, DataUtil.getReadColor(app));
        assertEquals(app.getColor(R.color.read3), ((ColorDrawable) editor.findViewById(R.id.id_main_layout).getBackground()).getColor());
        assertEquals(app.getColor(R.color.tt3), mEdit.getCurrentTextColor());

        editor.findViewById(R.id.id_more).performClick();
        Dialog settings = dialog();
        // Reopening the dialog marks the stored color again.
        assertTrue(((RadioButton) settings.findViewById(R.id.id_color3)).isChecked());
        ((SeekBar) settings.findViewById(R.id.seekbar_text)).setProgress(30);
        ((SeekBar) settings.findViewById(R.id.seekbar_line)).setProgress(10);
        // The seek bars act on the editor immediately. Progress 30 becomes the text size and 10
        // the extra line spacing, both as dp turned into pixels; the 0.5 margin allows for
        // rounding to whole pixels.
        assertEquals(DpUtil.dip2px(app, 30), mEdit.getTextSize(), 0.5f);
        assertEquals(DpUtil.dip2px(app, 10), mEdit.getLineSpacingExtra(), 0.5f);
        editor.findViewById(R.id.id_more).performClick();
        // A third opening shows the values just set, so both are kept and not only applied.
        assertEquals(30, ((SeekBar) dialog().findViewById(R.id.seekbar_text)).getProgress());
        assertEquals(10, ((SeekBar) dialog().findViewById(R.id.seekbar_line)).getProgress());
    }

    @Test
    public void findHighlightsAndReplaceReplacesAll() {
        OcrResultActivity editor = open(null);
        // The text holds "苹果" twice, plus ".", "<", ">" and a newline, characters that a
        // pattern-based search or replace would treat specially.
        mEdit.setText("苹果.<和>\n苹果.");
        editor.findViewById(R.id.id_more).performClick();
        dialog().findViewById(R.id.bt_search).performClick();
        ((EditText) dialog().findViewById(R.id.id_edit)).setText("苹果");
        answer(true);
        ForegroundColorSpan[] spans = mEdit.getText().getSpans(0, mEdit.length(), ForegroundColorSpan.class);
        // Each match gets its own span, in opaque red.
        assertEquals(2, spans.length);
        assertEquals(0xFFFF0000, spans[0].getForegroundColor());
        // Highlighting changes only the view: the stored text carries no marks and is unchanged.
        assertEquals("苹果.<和>\n苹果.", mNotes.searchAll().get(0).getInputString());
        View cancel = editor.findViewById(R.id.bt_cancel_highlight);
        cancel.performClick();
        assertEquals(0, mEdit.getText().getSpans(0, mEdit.length(), ForegroundColorSpan.class).length);
        // Cancelling removes every highlight span and hides its own button.
        assertEquals(View.GONE, cancel.getVisibility());

        editor.findViewById(R.id.id_more).performClick();
        dialog().findViewById(R.id.bt_replace).performClick();
        Dialog replace = dialog();
        replace.findViewById(R.id.tv_sure).performClick();
        // Confirming with an empty source field puts an error on that field.
        assertNotNull(inner(replace.findViewById(R.id.id_src)).getError());
        inner(replace.findViewById(R.id.id_src)).setText(".");
        replace.findViewById(R.id.tv_sure).performClick();
        assertNotNull(inner(replace.findViewById(R.id.id_des)).getError());
        // With the target empty, the error moves to the target field and the dialog stays open.
        assertTrue(replace.isShowing());
        inner(replace.findViewById(R.id.id_des)).setText("$");
        replace.findViewById(R.id.tv_sure).performClick();
        // Each "." becomes a literal "$": the dot is not matched as any character, and the dollar
        // is not read as a group reference.
        assertEquals("苹果$<和>\n苹果$", mEdit.getText().toString());

        mEdit.setText("");
        editor.findViewById(R.id.id_more).performClick();
        dialog().findViewById(R.id.bt_replace).performClick();
        assertEquals("内容为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        OcrResultActivity editor = open(null);
        mEdit.setText("复制我");
        // Copy puts the whole editor text on the clipboard as the clip's first item and confirms
        // with a toast.
        editor.findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("复制我", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        mEdit.setText("");
        editor.findViewById(R.id.bt_copy).performClick();
        assertEquals("内容为空!", ShadowToast.getTextOfLatestToast());
    }
}
