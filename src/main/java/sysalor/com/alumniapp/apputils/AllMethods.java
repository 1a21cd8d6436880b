/*
 * Stateless static helpers shared by screens: they turn version names into comparable floats,
 * shorten timestamps for display, wrap form values as multipart bodies for ApiInterface, show and
 * dismiss dialogs, open a mail composer and load images with Glide. Each method acts only on its
 * arguments. The dialog and image helpers touch views, so they must run on the main thread.
 */
package sysalor.com.alumniapp.apputils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AllMethods {

    // Each dotted part weighs a tenth of the part before it
    public static float versionToFloat(String versionName) {
        // Splits on literal dots, so "1.2.3" gives 1 + 2/10 + 3/100 = 1.23. A non-numeric part
        // makes Integer.parseInt throw NumberFormatException.
        final String[] arr = versionName.split("\\.");

        float multiplier = 1;
        float versionFloat = 0;

        for (String s : arr) {
            versionFloat += Integer.parseInt(s) / multiplier;
            multiplier *= 10;
        }

        return versionFloat;
    }

    // Dates of today show only the time, other dates only the day
    public static String reFormatDateTime(String datetime) {
        String givenDate = datetime;
        try {
            String inputPattern = "dd/MM/yyyy HH:mm:ss";
            String outputPattern = "HH:mm:ss";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            // If parsing throws, the catch leaves datetime untouched, so malformed input comes
            // back unchanged.
            Date date = inputFormat.parse(datetime);
            // datetime is reused to hold today's day in the default time zone. Comparing the two
            // dd/MM/yyyy strings tests for the same calendar day and ignores the clock.
            datetime = "" + new SimpleDateFormat("dd/MM/yyyy").format(new Date());
            givenDate = "" + new SimpleDateFormat("dd/MM/yyyy").format(date);
            if (givenDate.equals(datetime)) {
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                // For a timestamp from today, only the HH:mm:ss part of the parsed value is kept.
                datetime = outputFormat.format(date);
                return datetime;
            } else {
                return givenDate;
            }
        } catch (Exception e) {
        }
        return datetime;
    }

    public static RequestBody parseRequestBody(String str) {
        // Null yields null, which Retrofit treats as an absent part, so optional fields can be
        // passed straight through.
        if (str == null) return null;
        return RequestBody.create(MultipartBody.FORM, str);
    }

    public static RequestBody parseRequestBody(int data) {
        // 0 means "no value" and yields null, so the part is left out. An id of 0, such as
        // DEF_ADDRESS_TYPE_ID or DEF_PROFFESION_ID, never reaches the server through this
        // overload. Other ints are sent as decimal text.
        if (data == 0) return null;
        return RequestBody.create(MultipartBody.FORM,
                String.valueOf(data));
    }

    public static void errorMsg(Activity mActivity, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Warning!");
        builder.setMessage(msg);
        // The listener does nothing; AlertDialog closes itself when any button is pressed.
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    public static void successMsg(final Activity mActivity, String msg, final int flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Message");
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only flag 1 finishes the calling activity after OK; any other value just closes
                // the dialog.
                if (flag == 1) {
                    mActivity.finish();
                }
            }
        });
        builder.create().show();
    }

    public static void showProgressDialog(ProgressDialog dialog, String title, String msg) {
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // Back presses and outside taps cannot close the dialog, so the caller must end it with
        // dismissProgressDialog when the work finishes.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    public static void showProgressDialog(ProgressDialog dialog, String msg) {
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissProgressDialog(ProgressDialog dialog) {
        // The null and isShowing checks let both success and failure paths call this without
        // error.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void setDialog(Dialog dialog, int layout, String title) {
        dialog.setContentView(layout);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void sendMail(Context context, String[] email, String sub) {
        String app_ver = "";
        try {
            // If the package lookup fails, app_ver stays empty and the mail opens with a blank
            // body.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            app_ver = pInfo.versionName;
            app_ver = "How can we help?\n\n\n\n\n\n\nPlease do not delete below contents\nDevice OS: Android(" + android.os.Build.VERSION.RELEASE + ")\n App v" + app_ver + "\n Device: " + android.os.Build.BRAND + ", " + android.os.Build.MODEL;
        } catch (PackageManager.NameNotFoundException e) {
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // This MIME type narrows the chooser to apps that handle mail messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, email);
        intent.putExtra(Intent.EXTRA_SUBJECT, sub);
        intent.putExtra(Intent.EXTRA_TEXT, app_ver);
        context.startActivity(Intent.createChooser(intent, "Send email:"));
    }

    public static void loadImage(Context context, final ImageView view, String url, int id) {
        if (url != null) {
            // Memory caching is skipped, so each call reloads from the disk cache or the network.
            // One resource id serves as both placeholder and error image.
            Glide.with(context).applyDefaultRequestOptions(RequestOptions.skipMemoryCacheOf(true)).load(url).apply(new RequestOptions().placeholder(id).error(id)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    int w = resource.getIntrinsicWidth();
                    // Sizes the view to the image's aspect ratio: a 400×200 image in a 1000 px
                    // wide view gives a ratio of 0.5 and a minimum height of 500. A view not yet
                    // laid out has width 0 and gets no extra height.
                    float ratio = 1.0f * resource.getIntrinsicHeight() / w;
                    int h = (int) (view.getWidth() * ratio);
                    view.setMinimumHeight(h);
                    view.setImageDrawable(resource);
                }
            });
        } else {
            // A null url skips Glide and shows the fallback resource at once.
            view.setImageResource(id);
        }
    }
}
