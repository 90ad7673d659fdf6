/*
 * Takes the pdf address and title from the intent and downloads the file on an io thread into app
 * storage under a name derived from the address. It runs DataEncryptionManager.encrypt on the file
 * there. On the main thread, open decrypts the file and opens a PdfRenderer over it. Page numbers
 * go to a horizontal PdfPageNumberAdapter, whose taps come back through clickSubCatId to render
 * that page. onDestroy disposes the download, closes the renderer and then the descriptor, and
 * encrypts the file again.
 */
package com.myproject.rsaggarwalqa.views.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.myproject.rsaggarwalqa.R;
import com.myproject.rsaggarwalqa.utils.DataEncryptionManager;
import com.myproject.rsaggarwalqa.utils.PdfPageChangeInterface;
import com.myproject.rsaggarwalqa.views.adapter.PdfPageNumberAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads a topic's PDF into the app's files and shows it page by page. The file stays
 * scrambled by DataEncryptionManager except while this screen has it open.
 */
public class PdfReaderActivity extends AppCompatActivity implements PdfPageChangeInterface {
    private static final String TAG = "PdfReaderActivity";
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private File pdfFile;
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reader);
        ((TextView) findViewById(R.id.txtPdfTitle)).setText(getIntent().getStringExtra("title"));
        String address = getIntent().getStringExtra("pdf");
        // The name depends only on the address, so opening the same address again downloads over
        // the same file instead of adding a copy.
        File file = new File(getFilesDir(), "pdf_" + address.hashCode() + ".pdf");

        compositeDisposable.add(Observable.fromCallable(() -> {
            try (InputStream in = new URL(address).openStream(); OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
            // The subscriber ignores the value encrypt returns; only success matters, after which
            // open receives the file.
            return DataEncryptionManager.encrypt(file);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(encrypted -> open(file), error -> {
                    // Reached on a failed download, encrypt or open, because RxJava sends an
                    // exception thrown by the success consumer to this error consumer.
                    Log.e(TAG, "download or open failed", error);
                    ((TextView) findViewById(R.id.txtPdfMessage)).setText("Could not open the PDF");
                }));
    }

    private void open(File file) throws IOException {
        DataEncryptionManager.decrypt(file);
        pdfFile = file;
        // The descriptor has to stay open while the renderer is in use. Both are kept in fields so
        // onDestroy can close them, the renderer first.
        fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        renderer = new PdfRenderer(fileDescriptor);
        ArrayList<Integer> pages = new ArrayList<>();
        // The page labels start at 1 (a 3-page file gives 1, 2, 3), while clickSubCatId takes an
        // index that starts at 0.
        for (int i = 1; i <= renderer.getPageCount(); i++) {
            pages.add(i);
        }
        RecyclerView recyclerViewPages = findViewById(R.id.recyclerViewPages);
        recyclerViewPages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewPages.setAdapter(new PdfPageNumberAdapter(this, pages, this, 0));
        // An empty document has no page 0, so nothing is rendered.
        if (!pages.isEmpty()) {
            clickSubCatId(0);
        }
    }

    /** Shows the page at this index. */
    @Override
    public void clickSubCatId(int position) {
        PdfRenderer.Page page = renderer.openPage(position);
        // Rendering at twice the page size makes the bitmap sharper. For example, a 612×792 page
        // gives a 1224×1584 ARGB_8888 bitmap of about 7.8 MB.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
        // PdfRenderer draws over whatever the bitmap already holds, so white is filled in first to
        // keep the background from being transparent.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // PdfRenderer allows only one page open at a time, so the page must be closed before
        // another tap can open the next one.
        page.close();
        ((ImageView) findViewById(R.id.imgPdfPage)).setImageBitmap(bitmap);
        ((TextView) findViewById(R.id.txtPdfMessage)).setText("Page " + (position + 1) + " of " + renderer.getPageCount());
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a download that is still running from calling open after the
        // screen is gone.
        compositeDisposable.dispose();
        try {
            if (renderer != null) renderer.close();
            if (fileDescriptor != null) fileDescriptor.close();
        } catch (IOException e) {
            Log.e(TAG, "close failed", e);
        }
        // scrambled again while the screen is closed
        if (pdfFile != null) DataEncryptionManager.encrypt(pdfFile);
        super.onDestroy();
    }
}
