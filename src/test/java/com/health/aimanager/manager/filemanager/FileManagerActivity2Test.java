/*
 * Seeds MediaStore rows for document files created on external storage. It also registers a data
 * partition with StatFs and MIME mappings for pdf and doc, then opens FileManagerActivity2 and
 * waits until both names are listed. Tests cover the storage line, the list order, and which tab
 * takes the theme color after a tap. They also delete a checked document through two dialogs, list
 * a row whose SIZE column is null, and check that the page total leaves out files gone from disk
 * but still in MediaStore.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import app.analytics.PreferenceStore;

import static com.health.aimanager.manager.filemanager.FileScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The document hub on MediaStore rows of documents made under external storage: storage use, the
 * PDF and DOC pages, the tab a tap lights, and a delete after the confirm (skipped once "don't
 * remind again" was ticked).
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerActivity2Test {
    static final String HUB = "com.health.aimanager.manager.filemanager.FileManagerActivity2";
    File pdf, doc;

    @Before
    public void documents() throws Exception {
        // The data directory reports 1000 blocks with 400 free and 400 available, so the storage
        // line has figures to show.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        // Extension lookups then return the same types the MediaStore rows carry.
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("doc", "application/msword");
        // The second argument is the size, 100 bytes for the PDF. The list order, report before
        // letter, matches the larger last value coming first.
        pdf = file("Download/report.pdf", 100, 2000_000L);
        doc = file("Documents/letter.doc", 200, 1000_000L);
        mediaRow(pdf, "application/pdf", 0);
        mediaRow(doc, "application/msword", 0);
    }

    private Activity open() throws Exception {
        Activity hub = start(HUB, new Intent());
        waitFor(() -> texts(decor(hub), R.id.appmanager_layout_all_uninstall_name_1).size() == 2);
        return hub;
    }

    @Test
    public void showsStorageAndTheDocumentsOfEachPage() throws Exception {
        Activity hub = open();
        assertTrue(texts(decor(hub), R.id.tv_use_memrsize).get(0).startsWith("占【"));
        assertEquals("[report, letter]", texts(decor(hub), R.id.appmanager_layout_all_uninstall_name_1).toString());

        // After the tap, the test expects this view to read DOC in the theme color, while the doc
        // tab's view is not in the theme color.
        decor(hub).findViewById(R.id.filemanager_layoutid_document_pdf_7).performClick();
        idle();
        int theme = hub.getResources().getColor(R.color.mainmanager_theme_color_0);
        assertEquals("DOC", ((TextView) decor(hub).findViewById(R.id.filemanager_layoutid_document_pdf_7)).getText().toString());
        assertEquals(theme, ((TextView) decor(hub).findViewById(R.id.filemanager_layoutid_document_pdf_7)).getCurrentTextColor());
        assertFalse(theme == ((TextView) decor(hub).findViewById(R.id.filemanager_layoutid_document_doc_7)).getCurrentTextColor());
    }

    @Test
    public void deletesTheCheckedDocumentAndCanSkipTheConfirmAfterwards() throws Exception {
        Activity hub = open();
        decor(hub).findViewById(R.id.filemanager_layoutid_document_pdf_7).performClick();
        idle();
        // On this page the checked row at index 1 is letter.doc, the file the delete removes. The
        // clean button at index 1 belongs to the same page.
        views(decor(hub), R.id.appmanager_layout_checkbox_app_1).get(1).performClick();
        idle();
        views(decor(hub), R.id.appmanager_quick_clean_1).get(1).performClick();
        idle();
        // The first dialog view ticks the no-remind choice and the second confirms. Afterwards the
        // store's noremind key holds noremind, which later deletes read to skip the dialog.
        inDialog(R.id.filemanager_layout_dialog_all_photo_7);
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        waitFor(() -> !doc.exists());
        assertTrue(pdf.exists());
        assertEquals("noremind", PreferenceStore.getInstance().getString("noremind", ""));
    }

    @Test
    public void listsAPdfWhoseMediaRowHasNoSize() throws Exception {
        File scan = file("Download/scan.pdf", 50, 3000_000L);
        mediaRow(scan, "application/pdf", 0);
        ContentValues noSize = new ContentValues();
        // The row for scan.pdf loses its size, yet the list still shows it, first by the same
        // order as the others.
        noSize.putNull(MediaStore.Files.FileColumns.SIZE);
        RuntimeEnvironment.getApplication().getContentResolver().update(MediaStore.Files.getContentUri("external"), noSize,
                MediaStore.Files.FileColumns.DATA + " = ?", new String[]{scan.getAbsolutePath()});
        Activity hub = start(HUB, new Intent());
        waitFor(() -> texts(decor(hub), R.id.appmanager_layout_all_uninstall_name_1).size() == 3);
        assertEquals("[scan, report, letter]", texts(decor(hub), R.id.appmanager_layout_all_uninstall_name_1).toString());
    }

    @Test
    public void thePdfPageSizeCountsOnlyFilesStillOnDisk() throws Exception {
        File gone = file("Download/gone.pdf", 300, 3000_000L);
        mediaRow(gone, "application/pdf", 0);
        // The file is gone from disk but its row stays. The PDF page total is therefore one file
        // of 100 bytes, with Formatter giving the locale's size text.
        assertTrue(gone.delete());
        Activity hub = open();
        String expected = "总共1个文件，占用" + Formatter.formatFileSize(hub, 100) + "大大";
        waitFor(() -> texts(decor(hub), R.id.filemanager_layout_uninstall_textview_memory_1).contains(expected));
    }
}
