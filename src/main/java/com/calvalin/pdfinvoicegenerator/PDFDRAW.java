/*
 * Lays out a single invoice as a multi-page PDF with Android's PdfDocument, working top to bottom
 * on the current page's Canvas. Each public write or draw method takes a y position and returns
 * the y where the next block should start, so callers chain the results. All text goes through one
 * shared TextPaint whose typeface, size, colour and alignment each method changes as it goes.
 * Table rows call requirdNewPage, which finishes the page and swaps in a fresh canvas when a row
 * would pass the bottom margin. saveCanvas has to come last, because it finishes the page, writes
 * the file and closes the document.
 */
package com.calvalin.pdfinvoicegenerator;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ItemSQLITE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Every method draws onto whichever canvas is current, reading invoice, party and item data from
 * static fields on Helper, and picking the column set and tax labels by comparing
 * Helper.APPLICATION_EDITION with edition string resources.
 */
public class PDFDRAW {


    /**
     * Page number handed to PageInfo; pre-incremented each time a page starts, so the first page
     * is 1 and each page break adds one.
     */
    private int PAGE_COUNT = 0;

    //get page and canvas
    private Canvas canvas;
    /**
     * Owns every page; saveCanvas writes it and closes it, after which no page can be started or
     * drawn on.
     */
    private PdfDocument document;
    /**
     * Replaced together with page and canvas on each page break; the table methods read the page
     * width from it to place their right edge.
     */
    private PdfDocument.PageInfo pageInfo;
    private PdfDocument.Page page;
    /**
     * Shape and line paint whose baseline is grey #666666, stroke 10 and fill; the rule-drawing
     * blocks switch it to a thin light line and then put this baseline back.
     */
    private Paint paint;
    /**
     * Shared by every StaticLayout built here, so any style change persists into the next method
     * until it is set again.
     */
    private TextPaint staticTextPaint;

    private Context context;
    /**
     * Left, right and bottom page margin in points; also the default start position for several
     * blocks.
     */
    private float MarginPDF = 0;


    /**
     * Each flag turns true once some item has a positive rate of that tax and is never cleared
     * afterwards, so it reflects every item drawn so far.
     */
    boolean writeSGST = false;
    boolean writeCess = false;
    boolean writeCGST = false;
    boolean writeVAT = false;


    /**
     * Starts the first page at once, so drawing can begin straight after construction; the margin
     * is worked out from that page's canvas.
     */
    public PDFDRAW(Context context) {

        document = new PdfDocument();
        // 595 by 842 points is the A4 page size in PostScript points; page breaks use the same
        // size.
        pageInfo = new PdfDocument.PageInfo.Builder(595, 842, ++PAGE_COUNT).create();
        page = document.startPage(pageInfo);
        canvas = page.getCanvas();
        this.context = context;
        // The width is an int, so this is integer arithmetic: for a 595-wide canvas, 595*3 = 1785
        // and 1785/100 gives 17, stored as 17.0.
        MarginPDF = canvas.getWidth()*3/100;

        setUpPaint();
        setUpStaticLayoutPaint();
    }


    /**
     * Sets the baseline that the rule-drawing blocks restore after each thin line.
     */
    private void setUpPaint() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#666666"));
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The starting text style, Lato at size 12, left-aligned and black; most methods go on to
     * override size and weight.
     */
    private void setUpStaticLayoutPaint() {

        staticTextPaint = new TextPaint();
        Typeface font = ResourcesCompat.getFont(context, R.font.lato);
        staticTextPaint.setTypeface(font);
        staticTextPaint.setTextSize(12);
        staticTextPaint.setTextAlign(Paint.Align.LEFT);
        staticTextPaint.setColor(Color.BLACK);
    }


    /**
     * Draws the company logo in the top-right corner and returns the y just below it. A stored
     * image path is tried first and is scaled to 100 by 100; if there is no path, or it fails, the
     * launcher icon at 50 by 50 is used instead. Returns 115 for a custom logo and 65 for the
     * fallback.
     */
    public int drawInvoiceLogo() {

        int logoSize = 100;
        Bitmap bitmap = null;

        // The logo path comes from a private preferences file named after the package with
        // ".Invoice" appended.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + ".Invoice", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("logo_path")){
            String imagePath = sharedPreferences.getString("logo_path","");

            try {
                // decodeFile gives null for a missing or undecodable file; the scaling call then
                // throws, and the catch below leaves bitmap null so the fallback is used.
                bitmap =  BitmapFactory.decodeFile(imagePath);
                bitmap = Bitmap.createScaledBitmap(bitmap,logoSize,logoSize,false);
            }catch (Exception e){
                e.printStackTrace();
                bitmap = null;
            }
        }

        if (bitmap == null){
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            logoSize = 50;
            bitmap = Bitmap.createScaledBitmap(bitmap,logoSize,logoSize,false);
        }

        // Right-aligns against the margin: with a 595-wide canvas, margin 17 and a 100-wide logo,
        // x = 595 - 100 - 10 - 17 = 468 and the top sits at 15.
        canvas.drawBitmap(bitmap, canvas.getWidth() - bitmap.getWidth() - 10 - MarginPDF, 15, paint);
        return 15 + bitmap.getHeight();
    }


    /**
     * Draws the seller's name in bold, then a four-line address below it, and then, depending on
     * the edition, a GSTIN or TRN line. Returns the y below the last line drawn. Passing (0, 0)
     * selects the default top-left position.
     */
    public float writeOrganizationDetails(float x, float y) {

        // Default position is one margin in and two margins down, (17, 34) for a 595-wide page.
        if (x == 0 && y == 0) {
            x = MarginPDF;
            y = MarginPDF * 2;
        }
        // Set before both layouts are built, so line breaks for name and address are measured in
        // bold at size 10; a Layout draws with the paint it was given, so the later switch to
        // regular changes how the address looks.
        setBoldText(true);
        setTextSize(10);

        StaticLayout nameStaticLyout;
        StaticLayout addressStaticLayout;

        if (Build.VERSION.SDK_INT >= 23) {
            // Both name and address wrap at 40% of the canvas width, 238 points on a 595-wide
            // page; a long name wraps and pushes the address down by its full height.
            StaticLayout.Builder nameStaticLyoutBuilder = StaticLayout.Builder.obtain(Helper.organizationDetails.getCompnyName(), 0, Helper.organizationDetails.getCompnyName().length(), staticTextPaint, canvas.getWidth() * 40 / 100);
            nameStaticLyout = nameStaticLyoutBuilder.build();

        } else {
            nameStaticLyout = new StaticLayout(Helper.organizationDetails.getCompnyName(), staticTextPaint, canvas.getWidth() * 40 / 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }

        // Lines: contact person, street address, "city,state,zipcode" joined by commas without
        // spaces, and country.
        String addressText = Helper.organizationDetails.getPersonName()
                + "\n" + Helper.organizationDetails.getAddress()
                + "\n" + Helper.organizationDetails.getCity() + "," + Helper.organizationDetails.getState() + "," + Helper.organizationDetails.getZipcode()
                + "\n" + Helper.organizationDetails.getCountry();
        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder addressStaticLayoutBuilder = StaticLayout.Builder.obtain(addressText, 0, addressText.length(), staticTextPaint, canvas.getWidth() * 40 / 100);
            addressStaticLayout = addressStaticLayoutBuilder.build();

        } else {

            addressStaticLayout = new StaticLayout(addressText, staticTextPaint, canvas.getWidth() * 40 / 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }


        //draw name
        canvas.save();
        canvas.translate(x, y);
        nameStaticLyout.draw(canvas);
        canvas.restore();

        float nextY;

        setBoldText(false);
        setTextSize(10);

        //draw address
        canvas.save();
        canvas.translate(x, (y + nameStaticLyout.getHeight()));
        addressStaticLayout.draw(canvas);
        canvas.restore();

        // The next block starts under the address; the name and address heights together give the
        // column's full height.
        nextY = y + nameStaticLyout.getHeight() + addressStaticLayout.getHeight();

        // Only the Indian edition shows a GSTIN; the Saudi and UAE edition strings show a TRN; any
        // other edition shows neither.
        if (context.getResources().getString(R.string.indian_edition).equals(Helper.APPLICATION_EDITION)) {

            setBoldText(true);
            StaticLayout gstTitleLyout;
            StaticLayout gstnumberlayout;


            if (Build.VERSION.SDK_INT >= 23) {
                // Label box is 10% of the width (59 points on 595) and the number box 30% (178); a
                // number wider than its box wraps onto more lines.
                StaticLayout.Builder gstTitleLayoutBuilder = StaticLayout.Builder.obtain("GSTIN : ", 0, "GSTIN : ".length(), staticTextPaint, canvas.getWidth() * 10 / 100);
                gstTitleLyout = gstTitleLayoutBuilder.build();
                StaticLayout.Builder gstNumberLayoutBuilder = StaticLayout.Builder.obtain(Helper.organizationDetails.getGSTNumber(), 0, Helper.organizationDetails.getGSTNumber().length(), staticTextPaint, canvas.getWidth() * 30 / 100);
                gstnumberlayout = gstNumberLayoutBuilder.build();

            } else {

                gstTitleLyout = new StaticLayout("GSTIN : ", staticTextPaint, canvas.getWidth() * 10 / 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                gstnumberlayout = new StaticLayout(Helper.organizationDetails.getGSTNumber(), staticTextPaint, canvas.getWidth() * 30 / 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            }



            //draw gstin title
            canvas.save();
            canvas.translate(x, nextY);
            gstTitleLyout.draw(canvas);
            canvas.restore();

            setBoldText(false);

            //draw gstin number
            canvas.save();
            // A StaticLayout's getWidth is the width it was built with, not the width of its text,
            // so the number always starts 59 points to the right of the label.
            canvas.translate(x + gstTitleLyout.getWidth(), nextY);
            gstnumberlayout.draw(canvas);
            canvas.restore();

            // Moves down by the label's height only, one line at size 10.
            nextY += gstTitleLyout.getHeight();


        } else
            if(context.getResources().getString(R.string.soudi_arabiya_edition).equals(Helper.APPLICATION_EDITION) ||
                    context.getResources().getString(R.string.united_arab_emirates_edition).equals(Helper.APPLICATION_EDITION)){
            //show TRN for the Saudi Arabia and UAE editions
            setBoldText(true);
            // Same two-part label and value layout as the GSTIN branch, with the TRN label and the
            // seller's TRN number.
            StaticLayout trnTitleLyout;
            StaticLayout trnnumberlayout;


            if (Build.VERSION.SDK_INT >= 23) {
                StaticLayout.Builder trnTitleLayoutBuilder = StaticLayout.Builder.obtain("TRN : ", 0, "TRN : ".length(), staticTextPaint, canvas.getWidth() * 10 / 100);
                trnTitleLyout = trnTitleLayoutBuilder.build();
                StaticLayout.Builder trnNumberLayoutBuilder = StaticLayout.Builder.obtain(Helper.organizationDetails.getTrnNumber(), 0, Helper.organizationDetails.getTrnNumber().length(), staticTextPaint, canvas.getWidth() * 30 / 100);
                trnnumberlayout = trnNumberLayoutBuilder.build();

            } else {

                trnTitleLyout = new StaticLayout("TRN : ", staticTextPaint, canvas.getWidth() * 10 / 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                trnnumberlayout = new StaticLayout(Helper.organizationDetails.getTrnNumber(), staticTextPaint, canvas.getWidth() * 30 / 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            }



            //draw trn title
            canvas.save();
            canvas.translate(x, nextY);
            trnTitleLyout.draw(canvas);
            canvas.restore();

            setBoldText(false);

            //draw trn number
            canvas.save();
            canvas.translate(x + trnTitleLyout.getWidth(), nextY);
            trnnumberlayout.draw(canvas);
            canvas.restore();

            nextY += trnTitleLyout.getHeight();

        }
        return nextY;
    }


    /**
     * Draws a centred "INVOICE" banner between two thin rules, then the buyer's name, address and
     * GSTIN or TRN in the same layout as the seller block. Returns the y 25 points below the last
     * line. y must be the banner's top; (0, 0) throws, and x = 0 falls back to the margin.
     */
    public float writeClientDetails(float x, float y) {

        if (x == 0 && y == 0) {
            throw new IllegalArgumentException("Invalid X and Y");
        }

        if (x == 0) {
            x = MarginPDF;
        }

        setBoldText(true);
        setTextSize(10);

        StaticLayout nameStaticLyout;
        StaticLayout invoiceStaticLyout;
        StaticLayout addressStaticLayout;

        // Switched to centre only while the banner layout is built and drawn, and set back to LEFT
        // right after so the buyer text is left-aligned.
        staticTextPaint.setTextAlign(Paint.Align.CENTER);

        if (Build.VERSION.SDK_INT >= 23) {
            // The banner box is the full canvas width and starts at x, so the centring happens
            // across that box.
            StaticLayout.Builder invoiceStaticLyoutBuilder = StaticLayout.Builder.obtain("INVOICE", 0, "INVOICE".length(), staticTextPaint, canvas.getWidth());
            invoiceStaticLyoutBuilder.setAlignment(Layout.Alignment.ALIGN_CENTER);
            invoiceStaticLyout = invoiceStaticLyoutBuilder.build();

        } else {

            invoiceStaticLyout = new StaticLayout("INVOICE", staticTextPaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        }

        // Thin light-grey rule from the margin to the right page edge; the grey and stroke 10
        // baseline is restored straight after so later drawRect calls see it.
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#E2E2E2"));
        canvas.drawLine(MarginPDF, y, canvas.getWidth() , y, paint);
        paint.setColor(Color.parseColor("#666666"));
        paint.setStrokeWidth(10);

        // Worked spacing for y = 130 and a banner height h: first rule at 130, banner at 135,
        // second rule at 140 + h, then buyer name at 140 + h + 5 + h + 10 = 155 + 2h.
        y += 5;
        //draw invoice title
        canvas.save();
        canvas.translate(x, y);
        invoiceStaticLyout.draw(canvas);
        canvas.restore();

        staticTextPaint.setTextAlign(Paint.Align.LEFT);
        y += invoiceStaticLyout.getHeight()+5;

        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#E2E2E2"));
        canvas.drawLine(MarginPDF, y, canvas.getWidth() , y, paint);
        paint.setColor(Color.parseColor("#666666"));
        paint.setStrokeWidth(10);


        y+=5+invoiceStaticLyout.getHeight()+10;
        if (Build.VERSION.SDK_INT >= 23) {
            // The buyer name is built while the text is bold and the address while it is still
            // bold, matching the seller block; widths are again 40% of the canvas.
            StaticLayout.Builder nameStaticLyoutBuilder = StaticLayout.Builder.obtain(Helper.clientDetails.getCompnyName(), 0, Helper.clientDetails.getCompnyName().length(), staticTextPaint, canvas.getWidth() * 40 / 100);
            nameStaticLyout = nameStaticLyoutBuilder.build();

        } else {

            nameStaticLyout = new StaticLayout(Helper.clientDetails.getCompnyName(), staticTextPaint, canvas.getWidth() * 40 / 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }

        String addressText = Helper.clientDetails.getPersonName()
                + "\n" + Helper.clientDetails.getAddress()
                + "\n" + Helper.clientDetails.getCity() + "," + Helper.clientDetails.getState() + "," + Helper.clientDetails.getZipcode()
                + "\n" + Helper.clientDetails.getCountry();
        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder addressStaticLayoutBuilder = StaticLayout.Builder.obtain(addressText, 0, addressText.length(), staticTextPaint, canvas.getWidth() * 40 / 100);
            addressStaticLayout = addressStaticLayoutBuilder.build();

        } else {

            addressStaticLayout = new StaticLayout(addressText, staticTextPaint, canvas.getWidth() * 40 / 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }


        //draw name
        canvas.save();
        canvas.translate(x, y);
        nameStaticLyout.draw(canvas);
        canvas.restore();

        setBoldText(false);
        setTextSize(10);

        //draw address
        canvas.save();
        canvas.translate(x, (y + nameStaticLyout.getHeight()));
        addressStaticLayout.draw(canvas);
        canvas.restore();

        float nextY = y + nameStaticLyout.getHeight() + addressStaticLayout.getHeight();

        // Edition test as in the seller block, but with the buyer's GST or TRN number.
        if (context.getResources().getString(R.string.indian_edition).equals(Helper.APPLICATION_EDITION)) {

            setBoldText(true);
            StaticLayout gstTitleLyout;
            StaticLayout gstnumberlayout;


            if (Build.VERSION.SDK_INT >= 23) {
                StaticLayout.Builder gstTitleLayoutBuilder = StaticLayout.Builder.obtain("GSTIN : ", 0, "GSTIN : ".length(), staticTextPaint, canvas.getWidth() * 10 / 100);
                gstTitleLyout = gstTitleLayoutBuilder.build();
                StaticLayout.Builder gstNumberLayoutBuilder = StaticLayout.Builder.obtain(Helper.clientDetails.getGstNumber(), 0, Helper.clientDetails.getGstNumber().length(), staticTextPaint, canvas.getWidth() * 30 / 100);
                gstnumberlayout = gstNumberLayoutBuilder.build();

            } else {

                gstTitleLyout = new StaticLayout("GSTIN : ", staticTextPaint, canvas.getWidth() * 10 / 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                gstnumberlayout = new StaticLayout(Helper.clientDetails.getGstNumber(), staticTextPaint, canvas.getWidth() * 30 / 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            }



            //draw gstin title
            canvas.save();
            canvas.translate(x, nextY);
            gstTitleLyout.draw(canvas);
            canvas.restore();

            setBoldText(false);

            //draw gstin number
            canvas.save();
            canvas.translate(x + gstTitleLyout.getWidth(), nextY);
            gstnumberlayout.draw(canvas);
            canvas.restore();

            nextY += gstTitleLyout.getHeight();


        } else
            if(context.getResources().getString(R.string.soudi_arabiya_edition).equals(Helper.APPLICATION_EDITION) ||
                    context.getResources().getString(R.string.united_arab_emirates_edition).equals(Helper.APPLICATION_EDITION)){
            //show TRN for the Saudi Arabia and UAE editions
            setBoldText(true);
            StaticLayout trnTitleLyout;
            StaticLayout trnnumberlayout;


            if (Build.VERSION.SDK_INT >= 23) {
                StaticLayout.Builder trnTitleLayoutBuilder = StaticLayout.Builder.obtain("TRN : ", 0, "TRN : ".length(), staticTextPaint, canvas.getWidth() * 10 / 100);
                trnTitleLyout = trnTitleLayoutBuilder.build();
                StaticLayout.Builder trnNumberLayoutBuilder = StaticLayout.Builder.obtain(Helper.clientDetails.getTrnNumber(), 0, Helper.clientDetails.getTrnNumber().length(), staticTextPaint, canvas.getWidth() * 30 / 100);
                trnnumberlayout = trnNumberLayoutBuilder.build();

            } else {

                trnTitleLyout = new StaticLayout("TRN : ", staticTextPaint, canvas.getWidth() * 10 / 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                trnnumberlayout = new StaticLayout(Helper.clientDetails.getTrnNumber(), staticTextPaint, canvas.getWidth() * 30 / 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            }



            //draw trn title
            canvas.save();
            canvas.translate(x, nextY);
            trnTitleLyout.draw(canvas);
            canvas.restore();

            setBoldText(false);

            //draw trn number
            canvas.save();
            canvas.translate(x + trnTitleLyout.getWidth(), nextY);
            trnnumberlayout.draw(canvas);
            canvas.restore();

            nextY += trnTitleLyout.getHeight();

        }


        // Leaves a 25-point gap below the buyer block for the next section.
        y=nextY+25;

        return y;
    }



    /**
     * Ends the drawing: finishes the current page, writes the whole document to a file named
     * fileName in a folder named after the app on external storage, and closes the document.
     * Returns the File even if writing failed; errors are only printed.
     */
    public File saveCanvas(String fileName) {


        // PdfDocument only writes finished pages, so the open page must be finished here first;
        // any further drawing after this call has no page to go to.
        document.finishPage(page);

        // The folder is created on first use; mkdirs' result is not checked.
        File dir_path = new File(Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.app_name));
        if (!dir_path.exists()) {
            dir_path.mkdirs();
        }
        File file = new File(dir_path.getPath() + "/" + fileName);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // try-with-resources closes the stream even when writeTo throws.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            document.writeTo(outputStream);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Releases the document; this object cannot be used for another PDF afterwards.
        document.close();

        return file;
    }


    /**
     * Switches the shared text paint between Lato Bold with synthetic bold added on top, and
     * regular Lato with synthetic bold off. Each call reloads the font from resources and replaces
     * the typeface, which also clears any earlier weight.
     */
    private void setBoldText(Boolean bold) {

        if (bold) {

            Typeface font = ResourcesCompat.getFont(context, R.font.lato_bold);
            Typeface boldfont = Typeface.create(font, Typeface.BOLD);
            staticTextPaint.setTypeface(boldfont);
            staticTextPaint.setFakeBoldText(true);
        } else {
            Typeface font = ResourcesCompat.getFont(context, R.font.lato);
            staticTextPaint.setTypeface(font);
            staticTextPaint.setFakeBoldText(false);
        }
    }

    private void setTextSize(int size) {
        staticTextPaint.setTextSize(size);
    }

    public float getMarginPDF() {
        return MarginPDF;
    }


    /**
     * Fills a coloured band of the given height from the left to the right margin, starting at
     * top, and writes white column titles 2 points below its top. Returns the bottom of the last
     * title plus 10, so the return value depends on text height, not on height. Leaves the text
     * white at size 11.
     */
    public float drawTableHeader(int color, float top, int height) {
        paint.setColor(color);
        // Right edge of the table: 595 - 17 = 578 on the default page. Column positions below are
        // fractions of this value, not of the page width.
        float rightMargin = pageInfo.getPageWidth() - MarginPDF;
        canvas.drawRect(MarginPDF, top, rightMargin, top + height, paint);
        top += 2;

        float bottom;

        // Indian edition gets seven columns; the globle_edition string gets four; any other
        // edition gets six with Vat.
        if (context.getResources().getString(R.string.indian_edition).equals(Helper.APPLICATION_EDITION)) {

            float tdtTitle = MarginPDF + 5;
            // Worked positions for rightMargin 578: Qnty 202.3, Rate 260.1, SGST 317.9, CGST
            // 375.7, Cess 433.5, Total 508.64, with descriptions starting at 22.
            float tdqTitle = rightMargin * 35 / 100;
            float tdrTitle = rightMargin * 45 / 100;
            float tdsgTitle = rightMargin * 55 / 100;
            float tdcgTitle = rightMargin * 65 / 100;
            float tdceTitle = rightMargin * 75 / 100;
            float tdttTitle = rightMargin * 88 / 100;


            setBoldText(false);
            setTextSize(11);
            setTextColor(Color.WHITE);


            // Each column's width runs to the next column's start and is cut to an int: the
            // description is (int)(202.3 - 22) = 180 points wide.
            StaticLayout tdtStaticLayout = build("Item Description", (int) (tdqTitle - tdtTitle));
            StaticLayout tdqStaticLayout = build("Qnty", (int) (tdrTitle - tdqTitle));
            StaticLayout tdrStaticLayout = build("Rate", (int) (tdsgTitle - tdrTitle));
            StaticLayout tdsgStaticLayout = build("SGST", (int) (tdcgTitle - tdsgTitle));
            StaticLayout tdcgStaticLayout = build("CGST", (int) (tdceTitle - tdcgTitle));
            StaticLayout tdceStaticLayout = build("Cess", (int) (tdttTitle - tdceTitle));
            StaticLayout tdttStaticLayout = build("Total", (int) (rightMargin - tdttTitle));


            // keepY keeps every title on the same top, and only the last call returns a bottom,
            // taken from the Total title's height.
            top = drawStaticLayout(tdtTitle, top, tdtStaticLayout, true);
            top = drawStaticLayout(tdqTitle, top, tdqStaticLayout, true);
            top = drawStaticLayout(tdrTitle, top, tdrStaticLayout, true);
            top = drawStaticLayout(tdsgTitle, top, tdsgStaticLayout, true);
            top = drawStaticLayout(tdcgTitle, top, tdcgStaticLayout, true);
            top = drawStaticLayout(tdceTitle, top, tdceStaticLayout, true);
            bottom = drawStaticLayout(tdttTitle, top, tdttStaticLayout, false);


        } else
            if(context.getResources().getString(R.string.globle_edition).equals(Helper.APPLICATION_EDITION)){

            float tdtTitle = MarginPDF + 5;
            // Four columns: the description takes up to 60% of rightMargin (346.8 on 578),
            // followed by Qnty at 70%, Rate and Amount at 88%.
            float tdqTitle = rightMargin * 60 / 100;
            float tdrTitle = rightMargin * 70 / 100;
            float tdatTitle = rightMargin * 88 / 100;


            setBoldText(false);
            setTextSize(11);
            setTextColor(Color.WHITE);
            StaticLayout tdtStaticLayout = build("Item Description", (int) (tdqTitle - tdtTitle));
            StaticLayout tdqStaticLayout = build("Qnty", (int) (tdrTitle - tdqTitle));
            StaticLayout tdrStaticLayout = build("Rate", (int) (tdatTitle - tdrTitle));
            StaticLayout tdatStaticLayout = build("Amount", (int) (rightMargin - tdatTitle));
            top = drawStaticLayout(tdtTitle, top, tdtStaticLayout, true);
            top = drawStaticLayout(tdqTitle, top, tdqStaticLayout, true);
            top = drawStaticLayout(tdrTitle, top, tdrStaticLayout, true);
            bottom = drawStaticLayout(tdatTitle, top, tdatStaticLayout, false);
        } else  {


            setBoldText(false);
            setTextSize(11);
            setTextColor(Color.WHITE);

            float tdtTitle = MarginPDF + 5;
            float tdqTitle = rightMargin * 35 / 100;
            float tdrTitle = rightMargin * 45 / 100;
            float tdsgTitle = rightMargin * 55 / 100;
            float tdceTitle = rightMargin * 75 / 100;
            float tdttTitle = rightMargin * 88 / 100;
            StaticLayout tdtStaticLayout = build("Item Description", (int) (tdqTitle - tdtTitle));
            StaticLayout tdqStaticLayout = build("Qnty", (int) (tdrTitle - tdqTitle));
            StaticLayout tdrStaticLayout = build("Rate", (int) (tdsgTitle - tdrTitle));
            // With no 65% column in this layout, "Taxable Amount" spans from 55% to 75% and "Vat"
            // sits in the 75% to 88% slot.
            StaticLayout tdsgStaticLayout = build("Taxable Amount", (int) (tdceTitle - tdsgTitle));
            StaticLayout tdcgStaticLayout = build("Vat", (int) (tdttTitle - tdceTitle));
            StaticLayout tdceStaticLayout = build("Total", (int) (rightMargin - tdttTitle));


            top = drawStaticLayout(tdtTitle, top, tdtStaticLayout, true);
            top = drawStaticLayout(tdqTitle, top, tdqStaticLayout, true);
            top = drawStaticLayout(tdrTitle, top, tdrStaticLayout, true);
            top = drawStaticLayout(tdsgTitle, top, tdsgStaticLayout, true);
            top = drawStaticLayout(tdceTitle, top, tdcgStaticLayout, true);
            bottom = drawStaticLayout(tdttTitle, top, tdceStaticLayout, false);
        }


        // Gap between the band's text and the first item row.
        bottom += 10;
        return bottom;
    }

    private void setTextColor(int color) {
        this.staticTextPaint.setColor(color);
    }

    /**
     * Wraps text to sizeOfLayout points using the current shared paint, via the Builder on API 23
     * and up and the older constructor below it, both with normal alignment and single spacing.
     */
    private StaticLayout build(String text, int sizeOfLayout) {
        StaticLayout layout;
        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), staticTextPaint, sizeOfLayout);
            layout = builder.build();

        } else {
            layout = new StaticLayout(text, staticTextPaint, sizeOfLayout, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }
        return layout;
    }

    /**
     * Draws a layout with its top-left at (x, y). With keepY it returns y unchanged, so the next
     * cell in the row gets the same top; without it, it returns y plus this layout's height, which
     * is the row bottom only if this cell is the tallest.
     */
    private float drawStaticLayout(float x, float y, StaticLayout staticLayout, Boolean keepY) {
        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();

        if (keepY) {
            return y;
        } else {
            return y + staticLayout.getHeight();
        }
    }

    /**
     * Writes one table row block per entry in Helper.itemDetailsArrayList, under a header that the
     * caller has already drawn. Columns and tax figures depend on the edition, and a new page with
     * a repeated header starts when a row would not fit. Returns the y 20 points below the last
     * row.
     */
    public float writeItemData(float x, float y) {

        // Small gap under the header; text goes back to black size 10 because drawTableHeader left
        // it white at 11.
        y += 2;
        float rightMargin = pageInfo.getPageWidth() - MarginPDF;
        setBoldText(false);
        setTextSize(10);
        setTextColor(Color.BLACK);

        if (context.getResources().getString(R.string.indian_edition).equals(Helper.APPLICATION_EDITION)) {

            float tdtTitle = MarginPDF + 5;
            float tdqTitle = rightMargin * 35 / 100;
            float tdrTitle = rightMargin * 45 / 100;
            float tdsgTitle = rightMargin * 55 / 100;
            float tdcgTitle = rightMargin * 65 / 100;
            float tdceTitle = rightMargin * 75 / 100;
            float tdttTitle = rightMargin * 88 / 100;


            for (ItemSQLITE itemSQLITE : Helper.itemDetailsArrayList) {


                // Reserves 30 points for the row; on a break the header is redrawn at the top
                // margin of the new page and y becomes its bottom. The style is reset because the
                // header left the text white.
                if (requirdNewPage(y + 30)) {
                    y = drawTableHeader(Color.parseColor("#666666"), MarginPDF, 20 /*height*/);
                    setBoldText(false);
                    setTextSize(10);
                    setTextColor(Color.BLACK);
                }

                String itemsName = itemSQLITE.getItemName();
                String itemQuantity = itemSQLITE.getItemQnt();

                // Cost and quantity are stored as strings and parsed here; a non-numeric value
                // throws NumberFormatException out of this method.
                Double costPriceAmount = Double.parseDouble(itemSQLITE.getItemCost()) * Double.parseDouble(itemSQLITE.getItemQnt());
                String costPriceText = itemSQLITE.getItemCost();

                String sgstText = Helper.formateDesibleValue(itemSQLITE.getSgst()) + " %";
                String cgstText = Helper.formateDesibleValue(itemSQLITE.getCgst()) + " %";
                String cessText = Helper.formateDesibleValue(itemSQLITE.getCess()) + " %";


                // Flags only go true here; a zero rate on a later item leaves them true.
                if (itemSQLITE.getSgst() > 0) {
                    writeSGST = true;
                }

                if (itemSQLITE.getCgst() > 0) {
                    writeCGST = true;
                }

                if (itemSQLITE.getCess() > 0) {
                    writeCess = true;
                }

                // Name and the three percentage cells make up the first line of the item; quantity
                // is built here but drawn in the second row.
                StaticLayout itemlayout = build(itemsName, (int) (tdqTitle - tdtTitle));
                StaticLayout itemQuantitylayout = build(itemQuantity, (int) (tdrTitle - tdqTitle));


                StaticLayout sgstlayout = build(sgstText, (int) (tdcgTitle - tdsgTitle));
                StaticLayout cgstlayout = build(cgstText, (int) (tdceTitle - tdcgTitle));
                StaticLayout cesslayout = build(cessText, (int) (tdttTitle - tdceTitle));


                // first row: item name and tax percentages
                float maxheight = drawStaticLayout(tdtTitle, y, itemlayout, true);
                maxheight = drawStaticLayout(tdsgTitle, maxheight, sgstlayout, true);
                maxheight = drawStaticLayout(tdcgTitle, maxheight, cgstlayout, true);
                // Only this last call advances y, by the Cess cell's height; a wrapped item name
                // is taller, and the second row starts below it.
                maxheight = drawStaticLayout(tdceTitle, maxheight, cesslayout, false);

                // The second row starts below whichever is taller, the Cess percentage or the
                // wrapped item name, plus 2.
                y = Math.max(maxheight, y + itemlayout.getHeight()) + 2;

                // Worked example: cost "100", quantity "2", SGST 9, CGST 9, Cess 0 gives a base of
                // 200, tax amounts 18, 18 and 0, and a total of 236.
                Double sgstAmount = itemSQLITE.getSgst() * costPriceAmount / 100;
                Double cgstAmount = itemSQLITE.getCgst() * costPriceAmount / 100;
                Double cessAmount = itemSQLITE.getCess() * costPriceAmount / 100;

                Double totalAmount = costPriceAmount + sgstAmount + cessAmount + cgstAmount;

                String sgstTotaltext = Helper.formateDesibleValue(sgstAmount);
                String cgstTotalttext = Helper.formateDesibleValue(cgstAmount);
                String cessTotaltext = Helper.formateDesibleValue(cessAmount);
                String totalTotaltext = Helper.formateDesibleValue(totalAmount);


                // Second row: HSN under the name, quantity, rate (cost per unit) spanning the Rate
                // column up to SGST, then tax amounts and total.
                StaticLayout hsnTotallayout = build(itemSQLITE.getHSN(), (int) (tdqTitle - tdtTitle));
                StaticLayout costPriceTotallayout = build(costPriceText, (int) (tdsgTitle - tdrTitle));
                StaticLayout sgstToallayout = build(sgstTotaltext, (int) (tdcgTitle - tdsgTitle));
                StaticLayout cgstTotallayout = build(cgstTotalttext, (int) (tdceTitle - tdcgTitle));
                StaticLayout cessTotallayout = build(cessTotaltext, (int) (tdttTitle - tdceTitle));
                StaticLayout totalTotallayout = build(totalTotaltext, (int) (rightMargin - tdttTitle));


                // second row: HSN, quantity, rate, tax amounts and total
                maxheight = drawStaticLayout(tdtTitle, y, hsnTotallayout, true);
                maxheight = drawStaticLayout(tdqTitle, maxheight, itemQuantitylayout, true);
                maxheight = drawStaticLayout(tdrTitle, maxheight, costPriceTotallayout, true);

                // A tax amount is drawn only when that item's rate is positive, leaving the cell
                // empty otherwise; the percentage in the first row is always shown.
                if (itemSQLITE.getSgst() > 0) {
                    maxheight = drawStaticLayout(tdsgTitle, maxheight, sgstToallayout, true);
                }

                if (itemSQLITE.getCgst() > 0) {
                    maxheight = drawStaticLayout(tdcgTitle, maxheight, cgstTotallayout, true);
                }


                if (itemSQLITE.getCess() > 0) {
                    maxheight = drawStaticLayout(tdceTitle, maxheight, cessTotallayout, true);
                }

                // The total cell closes the row, and its height alone sets the row bottom.
                maxheight = drawStaticLayout(tdttTitle, maxheight, totalTotallayout, false);

                maxheight += 5;//bottom margin


                paint.setStrokeWidth(1);
                paint.setColor(Color.parseColor("#E2E2E2"));
                // Thin separator under each item, followed by the baseline paint again.
                canvas.drawLine(MarginPDF, maxheight, rightMargin, maxheight, paint);
                paint.setColor(Color.parseColor("#666666"));
                paint.setStrokeWidth(10);

                y = maxheight + 5; //top margin of next
            }

        } else
            if(context.getResources().getString(R.string.globle_edition).equals(Helper.APPLICATION_EDITION)){

            float tdtTitle = MarginPDF + 5;
            float tdqTitle = rightMargin * 60 / 100;
            float tdrTitle = rightMargin * 70 / 100;
            float tdatTitle = rightMargin * 88 / 100;

            setBoldText(false);
            setTextSize(10);
            setTextColor(Color.BLACK);

            for (ItemSQLITE itemSQLITE : Helper.itemDetailsArrayList) {
                // Reserves 50 points for the row before deciding on a page break.
                if (requirdNewPage(y + 50)) {
                    y = drawTableHeader(Color.parseColor("#666666"), MarginPDF, 20 /*height*/);
                    setBoldText(false);
                    setTextSize(10);
                    setTextColor(Color.BLACK);
                }

                String itemName = itemSQLITE.getItemName();
                String itemQuantity = itemSQLITE.getItemQnt();
                String costPriceText = itemSQLITE.getItemCost();

                // Amount is cost times quantity with no tax; for example, cost "12.5" and quantity
                // "4" give 50.
                Double subTotalAmount = Double.parseDouble(itemSQLITE.getItemCost()) * Double.parseDouble(itemSQLITE.getItemQnt());



                String subTotalAmountText = Helper.formateDesibleValue(subTotalAmount);

                // Only the flag is set here; this edition's rows show no VAT figure.
                if (itemSQLITE.getVAT() > 0) {
                    writeVAT = true;
                }

                StaticLayout tdtStaticLayout = build(itemName, (int) (tdqTitle - tdtTitle));
                StaticLayout tdqStaticLayout = build(itemQuantity, (int) (tdrTitle - tdqTitle));
                StaticLayout tdrStaticLayout = build(costPriceText, (int) (tdatTitle - tdrTitle));
                StaticLayout tdatStaticLayout = build(subTotalAmountText, (int) (rightMargin - tdatTitle));


                float maxHeight = drawStaticLayout(tdtTitle, y, tdtStaticLayout, true);
                maxHeight = drawStaticLayout(tdqTitle, maxHeight, tdqStaticLayout, true);
                maxHeight = drawStaticLayout(tdrTitle, maxHeight, tdrStaticLayout, true);
                // Row bottom comes from the amount cell, then 5 points to the separator and 5 more
                // to the next row.
                maxHeight = drawStaticLayout(tdatTitle, maxHeight, tdatStaticLayout, false);

                y = maxHeight + 5;

                paint.setStrokeWidth(1);
                paint.setColor(Color.parseColor("#E2E2E2"));
                canvas.drawLine(MarginPDF, y, rightMargin, y, paint);
                paint.setColor(Color.parseColor("#666666"));
                paint.setStrokeWidth(10);

                y += 5;
            }
        } else {


            float tdtTitle = MarginPDF + 5;
            float tdqTitle = rightMargin * 35 / 100;
            float tdrTitle = rightMargin * 45 / 100;
            float tdsgTitle = rightMargin * 55 / 100;
            float tdceTitle = rightMargin * 75 / 100;
            float tdttTitle = rightMargin * 88 / 100;

            for (ItemSQLITE itemSQLITE : Helper.itemDetailsArrayList) {
                if (requirdNewPage(y + 50)) {
                    y = drawTableHeader(Color.parseColor("#666666"), MarginPDF, 20 /*height*/);
                    setBoldText(false);
                    setTextSize(10);
                    setTextColor(Color.BLACK);
                }

                String itemsName = itemSQLITE.getItemName();
                String itemQuantity = itemSQLITE.getItemQnt();
                String costPriceText = itemSQLITE.getItemCost();
                // Percentage line drawn above the figures in the VAT column.
                String vatText = Helper.formateDesibleValue(itemSQLITE.getVAT()) + " %";

                Double costPriceAmout = Double.parseDouble(itemSQLITE.getItemCost()) * Double.parseDouble(itemSQLITE.getItemQnt());
                // Worked example: cost "50", quantity "3", VAT 5 gives 150 taxable, 7.5 VAT and a
                // total of 157.5.
                Double vatAmount = (costPriceAmout * itemSQLITE.getVAT())/100;
                String totalFigure = Helper.formateDesibleValue(costPriceAmout + vatAmount);


                if (itemSQLITE.getVAT() > 0) {
                    writeVAT = true;
                }


                StaticLayout vatlayout = build(vatText, (int) (tdttTitle - tdceTitle));

                float maxHeight = y;

                // Because writeVAT is set above and never cleared, once any item has a positive
                // VAT every later row also gets this percentage line, including "0 %" ones; the
                // row figures then start 2 points below it.
                if (writeVAT) {
                    maxHeight = drawStaticLayout(tdceTitle, maxHeight, vatlayout, false) + 2;
                }

                StaticLayout tdtStaticLayout = build(itemsName, (int) (tdqTitle - tdtTitle));
                StaticLayout tdqStaticLayout = build(itemQuantity, (int) (tdrTitle - tdqTitle));
                StaticLayout tdrStaticLayout = build(costPriceText, (int) (tdsgTitle - tdrTitle));
                StaticLayout tdsgStaticLayout = build(Helper.formateDesibleValue(costPriceAmout), (int) (tdceTitle - tdsgTitle));
                StaticLayout tdceStaticLayout = build(Helper.formateDesibleValue(vatAmount), (int) (tdttTitle - tdceTitle));
                StaticLayout tdttStaticLayout = build(totalFigure, (int) (rightMargin - tdttTitle));


                // All six figures share the top reached after the optional percentage line; the
                // Total cell's height decides the row bottom.
                maxHeight = drawStaticLayout(tdtTitle, maxHeight, tdtStaticLayout, true);
                maxHeight = drawStaticLayout(tdqTitle, maxHeight, tdqStaticLayout, true);
                maxHeight = drawStaticLayout(tdrTitle, maxHeight, tdrStaticLayout, true);
                maxHeight = drawStaticLayout(tdsgTitle, maxHeight, tdsgStaticLayout, true);
                maxHeight = drawStaticLayout(tdceTitle, maxHeight, tdceStaticLayout, true);
                maxHeight = drawStaticLayout(tdttTitle, maxHeight, tdttStaticLayout, false);

                y = maxHeight + 5;

                paint.setStrokeWidth(1);
                paint.setColor(Color.parseColor("#E2E2E2"));
                canvas.drawLine(MarginPDF, y, rightMargin, y, paint);
                paint.setColor(Color.parseColor("#666666"));
                paint.setStrokeWidth(10);

                y += 5;
            }
        }

        // Leaves 20 points below the table for the totals block.
        return y + 20;
    }


    /**
     * Writes three label and value rows, Invoice #, Invoice Date and Invoice Due Date, in two
     * equal columns from x to the right page edge. Labels are bold and values regular, and each
     * row moves down by its value's height plus 5. (0, 0) throws; x = 0 picks a right-hand
     * default.
     */
    public float writeInvoiceDetails(float x, float y) {


        if (x == 0 && y == 0) {
            throw new IllegalArgumentException("Invalid X and Y");
        }

        if (x == 0) {
            // Default x for a 595-wide canvas: 595 - 34 - 178.5 = 382.5.
            x = canvas.getWidth() - MarginPDF * 2 - (canvas.getWidth()) * 30 / 100f;
        }


        // Two equal columns up to the right edge: (595 - 382.5) / 2 = 106.25, cut to 106 when the
        // layouts are built.
        float columnWidth = (canvas.getWidth() - x) / 2;

        // All six layouts are measured before any weight change; the bold toggles below only
        // change how each one draws.
        StaticLayout invoiceTitleStaticLayout = build("Invoice #", (int) columnWidth);
        StaticLayout invoiceNumberStaticLayout = build(Helper.mInvoiceSQLITE.getInvoiceNumber(), (int) columnWidth);

        StaticLayout invoiceDateTitleStaticLayout = build("Invoice Date", (int) columnWidth);
        StaticLayout invoiceDateStaticLayout = build(Helper.mInvoiceSQLITE.getInvoiceDate(), (int) columnWidth);

        StaticLayout invoiceDueDateTitleStaticLayout = build("Invoice Due Date", (int) columnWidth);
        StaticLayout invoiceDueDateStaticLayout = build(Helper.mInvoiceSQLITE.getInvoiceDueDate(), (int) columnWidth);


        float nextY;

        setBoldText(true);
        nextY = drawStaticLayout(x, y, invoiceTitleStaticLayout, true);

        setBoldText(false);
        nextY = drawStaticLayout(x + columnWidth, nextY, invoiceNumberStaticLayout, false) + 5;
        setBoldText(true);

        nextY = drawStaticLayout(x, nextY, invoiceDateTitleStaticLayout, true);
        setBoldText(false);
        nextY = drawStaticLayout(x + columnWidth, nextY, invoiceDateStaticLayout, false) + 5;
        setBoldText(true);

        nextY = drawStaticLayout(x, nextY, invoiceDueDateTitleStaticLayout, true);
        setBoldText(false);
        nextY = drawStaticLayout(x + columnWidth, nextY, invoiceDueDateStaticLayout, false);

        // The returned y lies below the due-date row by the combined heights of the three labels,
        // in addition to that row itself.
        nextY += invoiceTitleStaticLayout.getHeight() + invoiceDateTitleStaticLayout.getHeight() + invoiceDueDateTitleStaticLayout.getHeight();
        return nextY;
    }


    /**
     * Writes the subtotal, the edition's tax rows and the grand total as right-hand label and
     * value pairs. For the soudi_arabiya_edition string it also appends a per-item tax summary
     * table. Returns the y 20 points below the last drawn content. Needs about 100 points of room,
     * or it moves to a new page first.
     */
    public float writeTotalDetails(float x, float y) {


        int MaxDesireContinerHeight = 100;
        // On a break, drawing restarts at the top margin of the new page; the (0, 0) check below
        // runs afterwards, when y is already 17 on that path.
        if (requirdNewPage(y + MaxDesireContinerHeight)) {
            y = MarginPDF;
        }
        setTextSize(10);

        // Right alignment is in force for this whole block and is set back to LEFT after the grand
        // total.
        staticTextPaint.setTextAlign(Paint.Align.RIGHT);

        if (x == 0 && y == 0) {
            throw new IllegalArgumentException("Invalid X and Y");
        }


        if (x == 0) {
            // Default x for a 595-wide canvas: 595 - 34 - 119 = 442, giving columns of (595 - 442)
            // / 2 = 76.5, cut to 76.
            x = canvas.getWidth() - MarginPDF * 2 - (canvas.getWidth()) * 20 / 100f;
        }


        float columnWidth = (canvas.getWidth() - x) / 2;

        String totalText = Helper.mInvoiceSQLITE.getTotalText();
        String grandTotalText = Helper.mInvoiceSQLITE.getGrandTotalText();


        StaticLayout totalTitleStaticLayout = build(totalText, (int) columnWidth);
        StaticLayout totalStaticLayout = build(Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getSubtotal()), (int) columnWidth);
        StaticLayout grandTotalTitleStaticLayout = build(grandTotalText, (int) columnWidth);
        // The grand total is the only value shown with the selected currency in front of it.
        StaticLayout grandTotalValueStaticLayout = build(Helper.currentSelectedCurrency + " " + Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getGrandTotal()), (int) columnWidth);


        float nextY;

        setBoldText(false);
        nextY = drawStaticLayout(x, y, totalTitleStaticLayout, true);

        setBoldText(true);
        nextY = drawStaticLayout(x + columnWidth, nextY, totalStaticLayout, false) + 5;

        // Indian edition shows separate SGST, CGST and Cess totals; the globle_edition string
        // shows one tax row; every other edition shows a single VAT row.
        if(context.getResources().getString(R.string.indian_edition).equals(Helper.APPLICATION_EDITION)){
            //Write total tax section
            String sgsttaxtitle = Helper.mInvoiceSQLITE.getSgstTaxText();
            String sgstcosttext = Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getSgstTaxCost());
            StaticLayout sgstTaxTitleStaticLayout = build(sgsttaxtitle, (int) columnWidth);
            StaticLayout sgsttotalStaticLayout = build(sgstcosttext, (int) columnWidth);

            setBoldText(false);
            nextY = drawStaticLayout(x, nextY, sgstTaxTitleStaticLayout, true);

            setBoldText(true);
            nextY = drawStaticLayout(x + columnWidth, nextY, sgsttotalStaticLayout, false) + 5;



            String cgsttaxtitle = Helper.mInvoiceSQLITE.getCgstTaxText();
            String cgstcosttext = Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getCgstTaxCost());
            StaticLayout cgstTaxTitleStaticLayout = build(cgsttaxtitle, (int) columnWidth);
            StaticLayout cgsttotalStaticLayout = build(cgstcosttext, (int) columnWidth);

            setBoldText(false);
            nextY = drawStaticLayout(x, nextY, cgstTaxTitleStaticLayout, true);

            setBoldText(true);
            nextY = drawStaticLayout(x + columnWidth, nextY, cgsttotalStaticLayout, false) + 5;


            String cesstaxtitle = Helper.mInvoiceSQLITE.getCessTaxText();
            String cesscosttext = Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getCessTaxCost());
            StaticLayout cessTaxTitleStaticLayout = build(cesstaxtitle, (int) columnWidth);
            StaticLayout cesstotalStaticLayout = build(cesscosttext, (int) columnWidth);

            setBoldText(false);
            nextY = drawStaticLayout(x, nextY, cessTaxTitleStaticLayout, true);

            setBoldText(true);
            nextY = drawStaticLayout(x + columnWidth, nextY, cesstotalStaticLayout, false) + 5;



        } else if(context.getResources().getString(R.string.globle_edition).equals(Helper.APPLICATION_EDITION)){

            String taxTitle = Helper.mInvoiceSQLITE.getTaxText();
            String taxCostText = Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getTaxFigger());
            StaticLayout taxTititleStaticLayout = build(taxTitle, (int) columnWidth);
            StaticLayout taxCostStaticLayout = build(taxCostText, (int) columnWidth);

            setBoldText(false);
            nextY = drawStaticLayout(x, nextY, taxTititleStaticLayout, true);
            setBoldText(true);
            nextY = drawStaticLayout(x + columnWidth, nextY, taxCostStaticLayout, false) + 5;

        }else {

            String totalVATText = Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getTotalVatCost());
            StaticLayout vatTitleStaticLayout = build("VAT", (int) columnWidth);
            StaticLayout vatTotalStaticLayout = build(totalVATText, (int) columnWidth);

            setBoldText(false);
            nextY = drawStaticLayout(x, nextY, vatTitleStaticLayout, true);
            setBoldText(true);
            nextY = drawStaticLayout(x + columnWidth, nextY, vatTotalStaticLayout, false) + 5;
        }


        setBoldText(false);
        nextY = drawStaticLayout(x, nextY, grandTotalTitleStaticLayout, true);
        setBoldText(true);
        nextY = drawStaticLayout(x + columnWidth, nextY, grandTotalValueStaticLayout, false) + 5;
        setBoldText(false);


        //restore left align for other static layouts
        staticTextPaint.setTextAlign(Paint.Align.LEFT);



        float MaxDesireHeight = nextY;

        // This check runs after the totals are drawn; when they already pass the bottom margin, a
        // new page starts and the summary begins at y = 50 on it.
        if (requirdNewPage(MaxDesireHeight)) {
            MaxDesireHeight = 50;
        }

         // Only the soudi_arabiya_edition string gets the tax summary; the UAE edition skips it.
         if(context.getResources().getString(R.string.soudi_arabiya_edition).equals(Helper.APPLICATION_EDITION)){

        MaxDesireHeight = writeTaxSummary(x, MaxDesireHeight);
        }

        MaxDesireHeight+=20;

        return MaxDesireHeight;

    }

    /**
     * Draws a per-item tax table for the Saudi edition: a grey header band, one row per item with
     * its VAT rate, taxable amount and VAT amount, and then a bold total row. The header is
     * repeated at the top of each new page. Returns the bottom of the total row.
     */
    private float writeTaxSummary(float x, float y) {

        // Leaves 30 points of space between the totals block and the band.
        y += 30;

        Paint taxSummeryPaint = new Paint();
        taxSummeryPaint.setColor(Color.parseColor("#E2E2E2"));
        taxSummeryPaint.setStyle(Paint.Style.FILL);
        taxSummeryPaint.setTextSize(12);
        taxSummeryPaint.setFakeBoldText(true);


        float pageWidth = pageInfo.getPageWidth() - MarginPDF;
        // The band is 30 points tall from the left margin to pageWidth, which here already has the
        // margin taken off (578 on the default page).
        canvas.drawRect(MarginPDF, y, pageWidth, y + 30, taxSummeryPaint);
        y = y + 2;


        float tdtTitle = MarginPDF+5;
        // Columns start at 55% and 80% of 578, so at 317.9 and 462.4.
        float tdqTitle = pageWidth * 55 / 100;
        float tdrTitle = pageWidth * 80 / 100;
        // Header titles wrap onto two lines, with the currency in parentheses on the second.
        String taxAmountTitle = "Taxable Amount\n("+Helper.currentSelectedCurrency +")";
        String taxAmountTitleFigure = "Tax Amount\n("+Helper.currentSelectedCurrency +")";

        StaticLayout tdtStaticLayout = build("Tax Details", (int) (tdqTitle - tdtTitle));
        StaticLayout tdqStaticLayout = build(taxAmountTitle, (int) (tdrTitle - tdqTitle));
        StaticLayout tdrStaticLayout = build(taxAmountTitleFigure, (int) (pageWidth - tdrTitle));

        float tempY = y;
        tempY = drawStaticLayout(tdtTitle, tempY, tdtStaticLayout, true);
        tempY = drawStaticLayout(tdqTitle, tempY, tdqStaticLayout, true);
        tempY = drawStaticLayout(tdrTitle, tempY, tdrStaticLayout, false);

        // Header bottom comes from the Tax Amount title's height, then a 10-point gap.
        y = tempY + 10;

        for (ItemSQLITE itemSQLITE : Helper.itemDetailsArrayList) {
            // On a page break the band and titles are drawn again at the top margin, and y moves
            // below them.
            if (requirdNewPage(y + 50)) {
                // repeat the summary header at the top of the new page
                y = MarginPDF;
                taxSummeryPaint = new Paint();
                taxSummeryPaint.setColor(Color.parseColor("#E2E2E2"));
                taxSummeryPaint.setStyle(Paint.Style.FILL);
                taxSummeryPaint.setTextSize(12);
                taxSummeryPaint.setFakeBoldText(true);


                pageWidth = pageInfo.getPageWidth() - MarginPDF;
                canvas.drawRect(MarginPDF, y, pageWidth, y + 30, taxSummeryPaint);
                y = y + 2;


                tdtTitle = MarginPDF+5;
                tdqTitle = pageWidth * 55 / 100;
                tdrTitle = pageWidth * 80 / 100;
                taxAmountTitle = "Taxable Amount\n("+Helper.currentSelectedCurrency +")";
                taxAmountTitleFigure = "Tax Amount\n("+Helper.currentSelectedCurrency +")";

                tdtStaticLayout = build("Tax Details", (int) (tdqTitle - tdtTitle));
                tdqStaticLayout = build(taxAmountTitle, (int) (tdrTitle - tdqTitle));
                tdrStaticLayout = build(taxAmountTitleFigure, (int) (pageWidth - tdrTitle));

                y = drawStaticLayout(tdtTitle, y, tdtStaticLayout, true);
                y = drawStaticLayout(tdqTitle, y, tdqStaticLayout, true);
                y = drawStaticLayout(tdrTitle, y, tdrStaticLayout, false);

                y = y + 10;
            }

            Double costPriceAmout = Double.parseDouble(itemSQLITE.getItemCost()) * Double.parseDouble(itemSQLITE.getItemQnt());
            Double vatPercentage = itemSQLITE.getVAT();

            Double vatAmount = (costPriceAmout * vatPercentage)/100;

            // The rate is printed as a Double, so a 5 percent rate shows as "VAT (5.0%)".
            String taxColIndex1 = "VAT ("+vatPercentage+"%)";
            String taxColIndexFigure2 = Helper.formateDesibleValue(costPriceAmout);
            String taxColIndexFigure3 = Helper.formateDesibleValue(vatAmount);


            StaticLayout tax1StaticLayout = build(taxColIndex1, (int) (tdqTitle - tdtTitle));
            StaticLayout tax2StaticLayout = build(taxColIndexFigure2, (int) (tdrTitle - tdqTitle));
            StaticLayout tax3StaticLayout = build(taxColIndexFigure3, (int) (pageWidth - tdrTitle));

            // Each cell returns its own bottom, so the row can move past whichever of the three
            // wraps furthest.
            float col1Bottom = drawStaticLayout(tdtTitle, y, tax1StaticLayout, false);
            float col2Bottom = drawStaticLayout(tdqTitle, y, tax2StaticLayout, false);
            float col3Bottom = drawStaticLayout(tdrTitle, y, tax3StaticLayout, false);

            // The row ends 5 points under its tallest cell, followed by a separator line and 5
            // more points.
            y = Math.max(Math.max(col1Bottom, col2Bottom), col3Bottom) + 5;

            paint.setStrokeWidth(1);
            paint.setColor(Color.parseColor("#E2E2E2"));
            canvas.drawLine(MarginPDF, y, pageWidth, y, paint);
            paint.setColor(Color.parseColor("#666666"));
            paint.setStrokeWidth(10);

            y += 5;
        }

        setBoldText(true);

        // The total row uses the invoice's stored subtotal and total VAT, not sums of the rows
        // above, and is drawn in bold.
        StaticLayout totalLabelStaticLayout = build("Total", (int) (tdqTitle - tdtTitle));
        StaticLayout totalColIndexFigure2 = build(Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getSubtotal()), (int) (tdrTitle - tdqTitle));
        StaticLayout viewTotal = build(Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getTotalVatCost()), (int) (pageWidth - tdrTitle));

        float totalRowBottom;

        totalRowBottom = drawStaticLayout(tdtTitle, y, totalLabelStaticLayout, true);
        totalRowBottom = drawStaticLayout(tdqTitle, y, totalColIndexFigure2, true);
        totalRowBottom = drawStaticLayout(tdrTitle, y, viewTotal, false);

        // Only the third cell's bottom is kept, so the return value is below the tax total.
        y = totalRowBottom;


        setBoldText(false);

        return y;
    }

    /**
     * Writes a "Notes" heading with the invoice notes, then a "Terms & Condition" heading with the
     * terms, each at full width between the margins. Returns the y just below the terms. Needs 70
     * points of room, or it moves to a new page first.
     */
    public float writeNotesAndCondition(float x, float y) {


        if (requirdNewPage(y + 70)) {
            y = MarginPDF;
        }

        if (x == 0 && y == 0) {
            throw new IllegalArgumentException("Invalid X and Y");
        }

        if (x == 0) {
            x = MarginPDF;
        }


        setBoldText(true);

        setTextColor(Color.parseColor("#E2E2E2"));
        // Full text width is the canvas width minus both margins, 595 - 34 = 561 points.
        StaticLayout noteHeadingLayout = build("Notes", (int) (canvas.getWidth() - MarginPDF * 2));
        StaticLayout tcHeadingLayout = build("Terms & Condition", (int) (canvas.getWidth() - MarginPDF * 2));

        setBoldText(false);
        setTextColor(Color.BLACK);
        StaticLayout notesLyout = build(Helper.mInvoiceSQLITE.getNotesText(), (int) (canvas.getWidth() - MarginPDF * 2));
        StaticLayout tcStaticLayout = build(Helper.mInvoiceSQLITE.getTcText(), (int) (canvas.getWidth() - MarginPDF * 2));


        // Size 8 and the dark grey and black colours set from here on take effect when these
        // layouts draw, because they share staticTextPaint; line breaks were measured with the
        // size in force when each layout was built.
        setTextSize(8);
        setBoldText(true);
        setTextColor(Color.DKGRAY);
        y = drawStaticLayout(x, y, noteHeadingLayout, false) + 5;

        setBoldText(false);
        setTextColor(Color.BLACK);
        // 10 points between the notes and the terms heading, 5 points under each heading.
        y = drawStaticLayout(x, y, notesLyout, false) + 10;

        setBoldText(true);
        setTextColor(Color.DKGRAY);
        y = drawStaticLayout(x, y, tcHeadingLayout, false) + 5;

        setBoldText(false);
        setTextColor(Color.BLACK);
        y = drawStaticLayout(x, y, tcStaticLayout, false) + 5;
        return y;
    }

    /**
     * Page-break check with a side effect: when y would pass the bottom margin (842 - 17 = 825 on
     * the default page), it stamps a continuation note, finishes the page, opens the next one and
     * returns true. Callers must then reset their y, because the new canvas is blank.
     */
    private boolean requirdNewPage(float y) {

        if (y > canvas.getHeight() - MarginPDF) {

            Paint numberPaint = new Paint();
            numberPaint.setColor(Color.DKGRAY);
            numberPaint.setStyle(Paint.Style.FILL);
            numberPaint.setTextSize(10);
            Typeface font = ResourcesCompat.getFont(context, R.font.lato);
            numberPaint.setTypeface(font);
            numberPaint.setTextAlign(Paint.Align.RIGHT);
            numberPaint.setFakeBoldText(true);
            // Right-aligned at the right margin, 12 points above the page bottom (x 578, baseline
            // 830 on the default page).
            canvas.drawText("to be continued in next page.........", canvas.getWidth() - MarginPDF, canvas.getHeight() - 12, numberPaint);

            //restore left align for other static layouts
            staticTextPaint.setTextAlign(Paint.Align.LEFT);

            // The current page must be finished before the next one starts; page, pageInfo and
            // canvas are all replaced, so later drawing goes to the new page.
            document.finishPage(page);
            pageInfo = new PdfDocument.PageInfo.Builder(595, 842, ++PAGE_COUNT).create();
            page = document.startPage(pageInfo);
            canvas = page.getCanvas();

            return true;
        }
        return false;
    }

}
