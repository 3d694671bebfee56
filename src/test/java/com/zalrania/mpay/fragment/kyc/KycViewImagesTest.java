/*
 * Opens the image list of an uploaded KYC document and checks that a pending image can be deleted
 * while an approved one is refused. The test goes through KycScreens to the upload screen. It then
 * taps the single uploaded document row and its view button, which replaces the frame with the
 * image list. Finally it reads the dates and the total count from that list as images are deleted.
 */
package com.zalrania.mpay.fragment.kyc;

import static com.zalrania.mpay.StubBackend.waitFor;
import static com.zalrania.mpay.fragment.kyc.KycScreens.tap;
import static com.zalrania.mpay.fragment.kyc.KycScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class KycViewImagesTest {

    private KycScreens screens;

    /**
     * Looked up again on each call, so it always returns the list inside the dashboard's current
     * fragment.
     */
    private RecyclerView images() {
        return screens.dashboard.findViewById(R.id.fragment_kyc_image_view_rv_uploaded_document);
    }

    /**
     * The dates come in row order and show which image is left after a delete.
     */
    private List<String> imageDates() {
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < images().getChildCount(); i++) {
            dates.add(text(images().getChildAt(i), R.id.fragment_kyc_image_document_date));
        }
        return dates;
    }

    /** Taps the row, then its delete button (the row tap is what arms the button). */
    private void delete(int position) {
        View row = images().getChildAt(position);
        tap(images(), row);
        row.findViewById(R.id.fragment_kyc_image_btn_delete).performClick();
    }

    @Test
    public void aPendingImageIsDeletedAndAnApprovedOneIsRefused() {
        screens = KycScreens.openSearch();
        screens.openUpload("KO1003");
        RecyclerView documents = screens.dashboard.findViewById(R.id.fragment_kyc_upload_rv_uploaded_document);
        waitFor(() -> documents.getChildCount() == 1);
        View document = documents.getChildAt(0);
        // The row is tapped before its view button is clicked, the same row-then-button order the
        // delete helper uses.
        tap(documents, document);
        document.findViewById(R.id.layout_uploaded_document_list_item_btn_view_document).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screens.inFrame() instanceof KycViewImages);

        waitFor(() -> images().getChildCount() == 2);
        // Row 0 is the approved image and row 1 the pending one; the deletes below rely on those
        // positions.
        assertEquals(List.of("2026-11-18", "2026-11-20"), imageDates());
        // The approved image offers no delete button.
        assertEquals(View.GONE, images().getChildAt(0).findViewById(R.id.fragment_kyc_image_btn_delete).getVisibility());
        assertEquals("2", text(screens.dashboard.findViewById(R.id.frame), R.id.fragment_kyc_view_total_count_value));

        // Deleting row 1 removes the pending image; the list reloads and the count drops from 2 to
        // 1.
        delete(1);
        waitFor(() -> "Image deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> images().getChildCount() == 1);
        assertEquals(List.of("2026-11-18"), imageDates());
        assertEquals("1", text(screens.dashboard.findViewById(R.id.frame), R.id.fragment_kyc_view_total_count_value));

        // Row 0's delete button is GONE, yet performClick still reaches its listener, which
        // answers with a refusal dialog and leaves the list unchanged.
        delete(0);
        assertEquals("sorry unable to delete,Your kyc is approved. ",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(List.of("2026-11-18"), imageDates());
    }
}
