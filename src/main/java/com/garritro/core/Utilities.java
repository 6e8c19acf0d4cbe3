/*
 * Static helpers used across the app: number and boolean conversions, price and file-name
 * formatting, directory listing, string and list comparisons, intent and URI inspection, and thin
 * wrappers over Android UI calls such as alerts, toasts, snackbars, links and the soft keyboard.
 * The only shared state is a time-seeded Random that generateRandomNumber draws from. Helpers
 * build on one another. Directory listing goes through getItemsInDirectory and sort. File names
 * from intents pass through getUriFromAnywhereInIntent, decodeUri and
 * getDisplayFileNameFromUriString. The null-safe compare overloads back list equality and
 * selection lookups. No method needs another to be called first.
 */
package com.garritro.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;

import com.garritro.core.exceptions.EmptyObjectException;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.stream.Collectors;

public final class Utilities
{
    /**
     * decodeUri passes this charset name to URLDecoder.decode, which is why that call has to
     * handle UnsupportedEncodingException.
     */
    public static final String CHARSET_UTF8 = "UTF-8";
    /**
     * This is Snackbar.LENGTH_LONG, used by the showSnackbar overloads that take no duration.
     */
    public static final  int    DEFAULT_SNACKBAR_DURATION  = Snackbar.LENGTH_LONG;
                                /*      |\?*<":>+[]/'                     */
    public static final String  INVALID_FILE_NAME_CHARACTERS = "|\\?*<\":>+[]/'";
    /**
     * Only buildPath uses this separator, and it is always a forward slash; isSubDirectory uses
     * File.separator instead.
     */
    private static final String PATH_SEPARATOR             = "/";

    /**
     * Seeded once, from the current time in milliseconds, when the class loads; every
     * generateRandomNumber call draws from this one instance.
     */
    private static final Random _random = new Random(new Date().getTime());

    public static final int convertLongToInt(long l)
    {
        // The range is checked before the narrowing cast because casting an out-of-range long to
        // int keeps only its low 32 bits; 4294967297L would silently become 1.
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE)
        {
            throw new IllegalArgumentException
                (l + " cannot be cast to int without changing its value.");
        }
        return (int) l;
    }

    public static final Date convertLongToDate(long dateInTicks)
    {
        // Date.setTime reads dateInTicks as milliseconds since the Unix epoch, so 0 gives the
        // epoch itself.
        Date date = new Date();
        date.setTime(dateInTicks);
        return date;
    }

    public static final int parseInt(byte[] bytes)
        throws UnsupportedEncodingException
    {
        // The bytes are decoded as UTF-8 (the platform default below API 19) before the string
        // overload parses them, so the same trimming and NumberFormatException rules apply.
        String s = fromBytesToString(bytes);
        return parseInt(s);
    }

    public static final int parseInt(String s)
    {
        // Valid ints have only digits. Leading and trailing whitespace are
        // ignored. A leading minus is allowed to indicate a negative value.
        // No other character should be allowed in the string or parsing
        // will fail with a java.lang.NumberFormatException. This should also
        // take into account locale, but I haven't dealt with that.
        s = s.trim();
        // For example " -42 " trims to "-42" and parses to -42, while "4.0" or "1,000" throw.
        int i = Integer.parseInt(s);
        return i;
    }

    public static final String formatPriceIntoDisplayString(float price)
    {
        // String.valueOf writes a float with a decimal point, so 5f gives "5.0", which the string
        // overload pads to "$5.00".
        String stringPrice = String.valueOf(price);
        return formatPriceIntoDisplayString(stringPrice);
    }

    public static final String formatPriceIntoDisplayString(String stringPrice)
    {
        // Finds the first '.'; how many characters follow it decides whether the text is truncated
        // or padded.
        int index = stringPrice.indexOf('.');
        if (index == -1)
        {
            // There's no decimal so add '.00'
            stringPrice = "$" + stringPrice + ".00";
        }
        else
        {
            int lastPosition = stringPrice.length() - 1;
            // This counts the characters after the dot: in "3.14159" the dot is at index 1 and the
            // last index is 6, which gives 5.
            int numDecimalPlaces = lastPosition - index;
            if (numDecimalPlaces > 2)
            {
                // The price is truncated, not rounded, by keeping index+3 characters: "3.14159"
                // becomes "3.14" and "2.999" becomes "2.99".
                stringPrice = stringPrice.substring(0, index + 3);
            }
            else if (numDecimalPlaces == 1)
            {
                // One decimal is padded to two, so "5.5" becomes "5.50".
                stringPrice += "0";
            }
            else if (numDecimalPlaces == 0)
            {
                // A trailing dot gets two zeros, so "7." becomes "7.00".
                stringPrice += "00";
            }
            // The dollar sign is put in front of whatever text is there, so "-1.5" gives "$-1.50";
            // no locale formatting or thousands separators are applied.
            stringPrice = "$" + stringPrice;
        }
        return stringPrice;
    }

    /**
     * Strips anything from '<' to the next '>'. "<b>x</b>" gives "x", and entities such as "&amp;"
     * stay as written.
     */
    public static final String convertHtmlToText(String html)
    {
        String text = "";
        if (isNullOrEmpty(html) == false)
        {
            text = html.replaceAll("\\<.*?>","");
        }
        return text;
    }

    public static final int addObjectToArray(ArrayList<String> array, String object)
    {
        // The object is appended at the end, so the returned value, size minus one, is the new
        // element's index.
        array.add(object);
        return array.size() - 1;
    }

    public static final boolean doesArrayListContainString(ArrayList<String> arrayList, String objectToCheck)
    {
        boolean found = false;

        for (String item : arrayList)
        {
            // Calls equals on objectToCheck, so a null element in the list just fails to match;
            // the scan stops at the first hit.
            if (objectToCheck.equals(item))
            {
                found = true;
                break;
            }
        }
        return found;
    }

    public static final List<String> getSubDirectoriesInDirectory(String parentDirectory)
    {
        // Lists directories only, with no extension filter.
        List<String> subDirectories = getItemsInDirectory(parentDirectory, null, true, false);
        return subDirectories;
    }

    public static final List<String> getFilesInDirectory(String parentDirectory, final ArrayList<String> dottedExtensions)
    {
        // Lists files only, keeping names that end with any of the given dotted extensions, such
        // as ".txt".
        List<String> files = getItemsInDirectory(parentDirectory, dottedExtensions, false, true);
        return files;
    }

    public static final List<String> getFilesInDirectory(String parentDirectory)
    {
        List<String> files = getItemsInDirectory(parentDirectory, null, false, true);
        return files;
    }

    public static final List<String> getItemsInDirectory(
            String parentDirectory,
            final ArrayList<String> dottedExtensions,
            boolean includeDirectories,
            boolean includeFiles)
    {
        // The list stays empty when the path is missing, is not a directory, or listing fails, so
        // callers always get a list back.
        List<String> itemsInDirectory = new ArrayList<>();

        try
        {
            final File parentDirectoryFile = new File(parentDirectory);

            if (parentDirectoryFile.exists() && parentDirectoryFile.isDirectory())
            {
                FilenameFilter filenameFilter = null;

                // With a null or empty extension list the filter stays null, and listFiles then
                // returns every entry.
                if (dottedExtensions != null && dottedExtensions.isEmpty() == false)
                {
                    filenameFilter =
                        new FilenameFilter()
                        {
                            public boolean accept(File dir, String name)
                            {
                                boolean matchFound = false;

                                for (String dottedExtension : dottedExtensions)
                                {
                                    // The suffix match is case-sensitive: ".txt" accepts "a.txt"
                                    // but not "a.TXT". The filter also runs on directory names, so
                                    // with extensions given, a directory is kept only if its name
                                    // ends with one of them.
                                    if (name.endsWith(dottedExtension) == true)
                                    {
                                        matchFound = true;
                                        break;
                                    }
                                }
                                return matchFound;
                            }
                        };
                }
                // listFiles returns null when the directory cannot be read; the exception this
                // causes in the loop is caught below, which leaves the list empty.
                File[] items = parentDirectoryFile.listFiles(filenameFilter);

                for (File item : items)
                {
                    // The two checks are independent, so passing true for both lists directories
                    // and files together; only the names are stored, not full paths.
                    if (includeDirectories == true && item.isDirectory() == true)
                    {
                        itemsInDirectory.add(item.getName());
                    }

                    if (includeFiles == true && item.isDirectory() == false)
                    {
                        itemsInDirectory.add(item.getName());
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Eat it.
        }

        // The result is always sorted case-insensitively, whether or not listing succeeded.
        sort(itemsInDirectory);

        return itemsInDirectory;
    }

    public static final void sort(List<String> list)
    {
        Collections.sort(list,
                new Comparator<String>()
                {
                    @Override
                    public int compare(String s1, String s2)
                    {
                        // Both strings are lowercased with the default locale before comparing.
                        // Collections.sort is stable, so "A" and "a" keep their input order;
                        // ["b","A","a"] gives ["A","a","b"].
                        return s1.toLowerCase().compareTo(s2.toLowerCase());
                    }
                });
    }

    public static final String buildPrefixedDateTimeFileName(
            String prefix,
            Date dateTimeInfo,
            String extension)
    {
        // Uses a 12-hour clock with an AM/PM marker, and dashes join the date and time parts, so
        // the name contains no ':' from INVALID_FILE_NAME_CHARACTERS.
        final String DATE_FORMAT = "MM-dd-yyyy hh-mm-ss a";

        // Locale.US fixes the digits and the AM/PM text whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        // The name is the prefix, a space, the formatted date, then the extension with exactly one
        // leading dot from dotExtension; a null or empty extension adds nothing.
        String fileName =
                prefix
                + " "
                + sdf.format(dateTimeInfo)
                + dotExtension(extension);

        return fileName;
    }

    public static final String getSDCardPath()
    {
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        try
        {
            // The canonical form resolves symbolic links and "." or ".." segments; if that fails,
            // the absolute path is returned unchanged.
            sdCardPath = new File(sdCardPath).getCanonicalPath();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return sdCardPath;
    }

    public static final String buildPath(String directory, String subDirectory)
    {
        // startsWith with offset length-1 tests whether the last character is '/'. "/a" plus "b"
        // and "/a/" plus "b" both give "/a/b". For an empty directory the offset is -1, the test
        // is false, and the result is "/b".
        if (directory.startsWith(PATH_SEPARATOR, directory.length() - 1) == false)
        {
            directory += PATH_SEPARATOR;
        }
        directory += subDirectory;
        return directory;
    }

    public static final boolean createSubDirectory(String directoryPath)
    {
        boolean success = false;
        File directory = new File(directoryPath);

        // Returns false both when the directory already exists and when mkdir fails; mkdir does
        // not create missing parent directories.
        if (directory.exists() == false)
        {
            success = directory.mkdir();
        }
        return success;
    }

    public static final boolean isDirectory(String fileOrDirectory)
    {
        boolean directory = new File(fileOrDirectory).isDirectory();
        return directory;
    }

    public static final boolean isFile(String fileOrDirectory)
    {
        // Returns true for anything that is not an existing directory, including a path that does
        // not exist.
        return isDirectory(fileOrDirectory) == false;
    }

    public static final boolean isSubDirectory(String childDirectory, String parentDirectory)
    {
        boolean isValid = false;
        // The child must be strictly longer than the parent, so a directory is never its own
        // subdirectory.
        if (parentDirectory.length() < childDirectory.length())
        {
            // A trailing separator is added to the parent before the prefix test, so "/a/b" counts
            // as under "/a" but "/ab" does not.
            if (childDirectory.startsWith(parentDirectory.endsWith(File.separator) ? parentDirectory : parentDirectory + File.separator) == true)
            {
                isValid = true;
            }
        }
        return isValid;
    }

    public static final boolean isNullOrEmpty(String s)
    {
        return (s == null || s.isEmpty());
    }

    public static final boolean isNotNullOrEmpty(String s)
    {
        return !isNullOrEmpty(s);
    }

    public static final String trim(String s)
    {
        // A null string is returned as null instead of throwing.
        return (s == null) ? null : s.trim();
    }

    static public final void showSimpleAlert(Context context, String title, String message)
    {
        // The positive button has a null listener, so pressing it just dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Ok", null)
                .show();
    }

    public static final void showThemedSimpleAlert(int themeId, Context context, String message)
    {
        // themeId is passed as the dialog's theme resource; this variant sets no title.
        new AlertDialog.Builder(context, themeId)
                .setMessage(message)
                .setPositiveButton("Ok", null)
                .show();

    }

    public static final void showSimpleAlert(Context context, String message)
    {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Ok", null)
                .show();
    }


    static public final Drawable loadIconDrawable(Context context, final String resourceName)
    {
        // The drawable is looked up by resource name at run time; getIdentifier returns 0 when the
        // app's package has no drawable with that name.
        Drawable drawable =
            ContextCompat.getDrawable(
                context,
                context.getResources().getIdentifier(
                    resourceName,
                    "drawable",
                    context.getPackageName()));
        return drawable;
    }

    public static final boolean isRunningOnEmulator()
    {
        boolean isEmulator = false;
        try
        {
            String fingerPrint = Build.FINGERPRINT;
            // Any one of the three substrings in the build fingerprint is enough to report an
            // emulator.
            if (fingerPrint.contains("generic")
                    || fingerPrint.contains("emulator")
                    || fingerPrint.contains("emu64x"))
            {
                isEmulator = true;
            }
        }
        catch (Exception ex)
        {
            // Eat it.
        }
        // Any exception while reading the fingerprint leaves the result false.
        return isEmulator;
    }

    static public final String buildNumericString(int count, String singularWord, String pluralWord)
    {
        String string;
        // Only a count of exactly 1 uses the singular word: 0, 2 and -1 all take the plural, as in
        // "0 items".
        if (count == 1)
        {
            string = "1 " + singularWord;
        }
        else
        {
            string = count + " " + pluralWord;
        }
        return string;
    }


    public static final void loadBitmapIntoWebView(Bitmap bitmap, WebView webView)
    {
        final String PICTURE_PLACEHOLDER = "{IMAGE_PLACEHOLDER}";

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not affect the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();

        // Base64.DEFAULT output can contain line breaks; the text goes inside the data URI of the
        // img src.
        String encoded = android.util.Base64.encodeToString(byteArray, Base64.DEFAULT);

        String baseUrl = "file:///android_asset/";
        // The template is written with a placeholder, which is then replaced by the data URI, so
        // the large encoded image stays out of the markup-building chain.
        final String html = new StringBuilder()
                .append("<html>")
                .append("<body style='background-color:white'>")
                .append("<img style='width:100%' ")
                .append("src='")
                .append(PICTURE_PLACEHOLDER)
                .append("' />")
                .append("</body>")
                .append("</html>")
                .toString()
                .replace(PICTURE_PLACEHOLDER, "data:image/png;base64," + encoded);

        // Relative references resolve against the app's asset folder; the empty last argument is
        // the history URL.
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", "");
    }

    public static final void startWebIntent(Context context, String url)
    {
        // Uri.parse does not validate the URL, so a bad one only shows up when startActivity
        // fails.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try
        {
            // If no app can handle the intent, or the start fails for any other reason, the error
            // is logged and a short toast is shown instead of crashing.
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            Log.e("Utilities", e.getMessage());
            Toast.makeText(context, "Could not open link", Toast.LENGTH_SHORT).show();
        }
    }

    public static final void setupUnderlinedClickableLink(
            TextView textView,
            String newTextToDisplay,
            View.OnClickListener onClickListener)
    {
        // A null or empty replacement keeps whatever text the view already shows.
        CharSequence textToDisplay = (isNullOrEmpty(newTextToDisplay) == false) ? newTextToDisplay : textView.getText();
        SpannableString spannableString = new SpannableString(textToDisplay);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline covers the whole text, from index 0 to its length.
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
        textView.setText(spannableString);

        textView.setOnClickListener(onClickListener);
    }

    public static final void setupUnderlinedClickableLink(
            TextView textView,
            String newTextToDisplay,
            final Context context,
            final String url)
    {
        // Each click opens url through startWebIntent, using the captured context.
        Utilities.setupUnderlinedClickableLink(textView, newTextToDisplay,
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        startWebIntent(context, url);
                    }
                });
    }

    public static final void setupUnderlinedClickableLink(
            TextView textView,
            final Context context,
            final String url)
    {
        // Passing null for the text keeps the view's existing text.
        Utilities.setupUnderlinedClickableLink(textView, null, context, url);
    }

    public static final String getDisplayFileNameFromIntent(Intent intent)
    {
        // The Uri is looked for first in the intent data, then in a String EXTRA_STREAM, then in a
        // Parcelable EXTRA_STREAM.
        Uri uri = getUriFromAnywhereInIntent(intent);
        // For these content-provider authority prefixes the method returns null at once, before
        // any extras are looked at.
        if (uri != null
            && uri.toString().startsWith("content://com.dropbox.android.") == true)
        {
            return null;
        }
        if (uri != null
            && (uri.toString().startsWith("content://com.google.android.apps.nbu.files.provider") == true
                || uri.toString().startsWith("content://com.google.android.apps.docs.storage.legacy") == true))
        {
            return null;
        }
        if (uri != null
            && (uri.toString().startsWith("content://com.google.android.gm.sapi") == true))
        {
            return null;
        }
        if (uri != null
            && (uri.toString().startsWith("content://0@") == true))
        {
            return null;
        }
        if (uri != null
            && uri.toString().startsWith("content://com.android.providers.downloads.documents/document/raw") == true)
        {
            // Raw download documents carry the real path after "raw", so the decoded URI string
            // yields the name after its last '/'.
            return Utilities.getDisplayFileNameFromUriString(Utilities.decodeUri(uri.toString()));
        }
        // The remaining sources are tried in a fixed order and the first non-empty one wins:
        // EXTRA_TITLE (skipped when it equals "Open this file"), then EXTRA_SUBJECT, then the
        // EXTRA_STREAM Uri, then the Uri found above.
        String fileName = intent.getStringExtra(Intent.EXTRA_TITLE);
        if (isNullOrEmpty(fileName) == false && compare(fileName, "Open this file") == false)
        {
            return fileName;
        }

        fileName = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        if (isNullOrEmpty(fileName) == false)
        {
            return fileName;
        }

        // The Parcelable EXTRA_STREAM is used before the Uri found above, even when that Uri came
        // from the intent data.
        Uri extraStreamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (extraStreamUri != null)
        {
            return Utilities.getDisplayFileNameFromUriString(Utilities.decodeUri(extraStreamUri.toString()));
        }
        if (uri == null)
        {
            // Nothing we can do here.
            return null;
        }
        // The Uri found above is the last source tried, and getDisplayFileNameFromUriString can
        // still return "" for it.
        return Utilities.getDisplayFileNameFromUriString(Utilities.decodeUri(uri.toString()));
    }

    private static String decodeUri(String uriString)
    {
        try
        {
            // Turns %XX escapes into characters and '+' into a space, so "raw%3A%2Fa%20b.pdf"
            // becomes "raw:/a b.pdf"; slashes that come out of decoding then count as path
            // separators.
            return URLDecoder.decode(uriString, CHARSET_UTF8);
        }
        catch (UnsupportedEncodingException e)
        {
            // Very unlikely, so just return ""
            return "";
        }
    }

    /**
     * A non-empty "_display_name" query value wins. Otherwise only strings, or URIs whose path,
     * starting with "/document/raw:" yield a name, taken after the last '/'. Anything else returns "".
     */
    public static final String getDisplayFileNameFromUriString(String uriString)
    {
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        // getSpaceLegal lets spaces stay in the parameter value instead of being replaced.
        sanitizer.registerParameter("_display_name", UrlQuerySanitizer.getSpaceLegal());
        sanitizer.parseUrl(uriString);
        String displayName = sanitizer.getValue("_display_name");

        // Prefer the "_display_name" query parameter; otherwise only raw document paths
        // yield a file name.
        if (isNullOrEmpty(displayName) == false)
        {
            return displayName;
        }
        // Both the raw string and its parsed path are tested, so "/document/raw:/x/a.pdf" and a
        // content URI whose path begins that way both qualify, and each gives "a.pdf".
        String path = Uri.parse(uriString).getPath();
        if (uriString.startsWith("/document/raw:") == false
            && (path == null || path.startsWith("/document/raw:") == false))
        {
            return "";
        }
        return getFileNameFromUriString(uriString);
    }

    public static final String getFileNameFromUri(Uri uri)
    {
        // The whole URI text is used, so a query string stays attached: ".../a.pdf?x=1" gives
        // "a.pdf?x=1".
        return getFileNameFromUriString(uri.toString());
    }

    public static final String getFileNameFromUriString(String uriString)
    {
        return getFileNameFromPath(uriString);
    }

    public static final String getFileNameFromPath(String filePath)
    {
        if (filePath == null)
        {
            return null;
        }

        // Only '/' counts as a separator: "a/b/c.txt" gives "c.txt", a trailing slash gives "",
        // and a string with no '/' is returned whole.
        int index = filePath.lastIndexOf('/');
        if (index == -1)
        {
            return filePath;
        }

        String fileName = filePath.substring(index + 1);

        return fileName;
    }

    public  static  final void showToast(Context context, String message)
    {
        // Shows a short toast; it needs to be called on a thread with a Looper, normally the UI
        // thread.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static final void showSnackbar(View view, String message)
    {
        showSnackbar(view, message, DEFAULT_SNACKBAR_DURATION);
    }

    public static final void showSnackbar(View view, String message, int duration)
    {
        // duration is either a Snackbar.LENGTH_ constant or a time in milliseconds.
        Snackbar.make(view, message, duration).show();
    }

    public static final void showSnackbar(
            View view,
            String message,
            String actionText,
            View.OnClickListener onClickListener,
            Snackbar.Callback callback)
    {
        showSnackbar(view, message, DEFAULT_SNACKBAR_DURATION, actionText, onClickListener, callback);
    }

    public static final void showSnackbar(
            View view,
            String message,
            int duration,
            String actionText,
            View.OnClickListener onClickListener,
            Snackbar.Callback callback)
    {
        // The action text and listener add a button, and the callback receives the shown and
        // dismissed events.
        Snackbar.make(view, message, duration)
                .setAction(actionText, onClickListener)
                .addCallback(callback)
                .show();
    }

    public static final void showSnackbar(
            View view,
            String message,
            int duration,
            String actionText,
            View.OnClickListener onClickListener,
            Snackbar.Callback callback,
            View anchorView)
    {
        // setAnchorView places the snackbar above anchorView instead of at the bottom of its
        // parent.
        Snackbar.make(view, message, duration)
                .setAction(actionText, onClickListener)
                .addCallback(callback)
                .setAnchorView(anchorView)
                .show();
    }

    public static int safeLongToInt(long l)
    {
        // Uses the same range check as convertLongToInt: 2147483648L throws, while 2147483647L
        // passes.
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE)
        {
            throw new IllegalArgumentException
                    (l + " cannot be cast to int without changing its value.");
        }
        return (int) l;
    }

    public static final boolean toBoolean(short value)
    {
        // Only 1 maps to true; 0, 2 and -1 all give false, so the result round-trips through
        // toShort only for 0 and 1.
        return value == 1;
    }

    public static final short toShort(boolean value)
    {
        short newValue = 0;
        if (value == true)
        {
            newValue = 1;
        }
        return newValue;
    }

    public static ArrayList<String> getKeys(ArrayList<Pair<String, String>> pairs)
    {
        ArrayList<String> keyList = new ArrayList<>();
        // Keys come out in the same order as the pairs.
        for (Pair<String, String> pair : pairs)
        {
            keyList.add(pair.first);
        }
        return keyList;
    }

    public static ArrayList<String> getValues(ArrayList<Pair<String, String>> pairs)
    {
        ArrayList<String> valueList = new ArrayList<>();
        // Values come out in the same order as the pairs, so index i here matches index i in
        // getKeys.
        for (Pair<String, String> pair : pairs)
        {
            valueList.add(pair.second);
        }
        return valueList;
    }

    public static String getValueFromKey(ArrayList<Pair<String, String>> pairs, String key)
    {
        String value = null;
        for (Pair<String, String> pair : pairs)
        {
            // compareTo returns 0 only for equal strings, so the first matching pair wins; null is
            // returned when no key matches.
            if (pair.first.compareTo(key) == 0)
            {
                value = pair.second;
                break;
            }
        }
        return value;
    }
    
    public static String getDomainName(String url)
    {
        try
        {
            URI uri = new URI(url);
            String domain = uri.getHost();
            return domain.startsWith("www.") ? domain.substring(4) : domain;
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            // Scans the PopupMenu's declared fields for one named "mPopup", reads it by reflection
            // and calls its public setForceShowIcon(true) so menu items show their icons; any
            // failure is only printed.
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                        .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    public static String[] toStringArray(ArrayList<String> arrayList)
    {
        // Passing an empty array lets toArray allocate a String array of the right size.
        return arrayList.toArray(new String[0]);
    }

    public static boolean[] toBooleanArray(ArrayList<Boolean> arrayList)
    {
        boolean[] values = new boolean[arrayList.size()];
        for (int index = 0; index < arrayList.size(); index++)
        {
            // Each Boolean is unboxed into the primitive array.
            values[index] = arrayList.get(index);
        }
        return values;
    }

    public static int[] toIntegerArray(ArrayList<Integer> arrayList)
    {
        int[] values = new int[arrayList.size()];
        for (int index = 0; index < arrayList.size(); index++)
        {
            values[index] = arrayList.get(index);
        }
        return values;
    }

    public static int findString(ArrayList<String> arrayList, String s)
    {
        for (int i = 0; i < arrayList.size(); ++i)
        {
            // Returns the index of the first equal element, or -1 when there is none.
            if (arrayList.get(i).compareTo(s) == 0)
                return i;
        }
        return -1;
    }

    public static int getThemeColor(Context context, int colorAttr)
    {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so an attribute that points to a color resource yields
        // the final color; if the attribute is not found, data stays at its default of 0.
        context.getTheme().resolveAttribute(colorAttr, value, true );
        return value.data;
    }

    public static String buildExtraKey(String sourceString, String extraName)
    {
        // For example, "com.app.Screen" and "ID" give "com.app.Screen.ID".
        return sourceString + "." + extraName;
    }

    public static String getAppVersion(Context context)
    {
        // The version name stays null if the package lookup fails.
        String version = null;
        try
        {
            PackageInfo pInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return version;
    }

    public static int getAppVersionCode(Context context)
    {
        // A version code of -1 signals that the package lookup failed.
        int versionCode = -1;
        try
        {
            PackageInfo pInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static LeftRightText splitText(String text, int leftEndIndex, int rightBeginIndex)
    {
        // Left is text up to, not including, leftEndIndex, and right runs from rightBeginIndex to
        // the end: "abcdef" with 2 and 4 gives "ab" and "ef", and the characters between the two
        // indexes are dropped.
        return new LeftRightText(text.substring(0, leftEndIndex), text.substring(rightBeginIndex));
    }

    public static byte[] fromStringToBytes(String stringToConvert)
            throws UnsupportedEncodingException
    {
        // API 19 and above encode as UTF-8; below that, String.getBytes uses the platform default
        // charset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            return stringToConvert.getBytes(StandardCharsets.UTF_8);
        }

        // The only time this ever gets executed is when the app is installed on an Android
        // version below 19. That's unlikely, but this handles it.
        return stringToConvert.getBytes();
    }

    public static String fromBytesToString(byte[] bytesToConvert)
            throws UnsupportedEncodingException
    {
        // A null array returns null rather than throwing.
        if (bytesToConvert == null)
            return null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            return new String(bytesToConvert, StandardCharsets.UTF_8);
        }

        // The only time this ever gets executed is when the app is installed on an Android
        // version below 19. That's unlikely, but this handles it.
        return new String(bytesToConvert);
    }

    public static <T> T requireNonNull(T value, String message)
    {
        // Throws a NullPointerException carrying message when value is null; otherwise returns
        // value so the call can be used inline.
        Objects.requireNonNull(value, message);
        return value;
    }

    public static byte[] requireNonNullAndNotEmpty(byte[] value, String message)
    {
        requireNonNull(value, message);

        // A non-null but zero-length array fails with EmptyObjectException, using the same
        // message.
        if (value.length == 0)
        {
            throw new EmptyObjectException(message);
        }
        return value;
    }

    public static Uri getUriFromFile(File fileToLoad, Context context, String providerAuthority)
    {
        Uri fileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            fileUri = Uri.fromFile(fileToLoad);
        }
        else
        {
            try
            {
                fileUri = FileProvider.getUriForFile(
                        context,
                        providerAuthority,
                        fileToLoad);
            }
            catch (Exception ex)
            {
                // A failure whose message mentions loading the provider's XML metadata is rethrown
                // as an Error with a clearer message; other exceptions propagate unchanged.
                if (ex.getMessage().contains("ProviderInfo.loadXmlMetaData"))
                {
                    throw new Error("FileProvider is not set or doesn't have needed permissions");
                }
                else
                {
                    throw ex;
                }
            }
        }
        return fileUri;
    }

    public static boolean compare(String string1, String string2)
    {
        boolean equal = false;

        // Null-safe equality: two nulls are equal, exactly one null is not, and otherwise
        // String.equals decides.
        if (string1 == null && string2 == null)
        {
            equal = true;
        }
        else if (string1 != null && string2 != null)
        {
            equal = string1.equals(string2);
        }

        return equal;
    }


    public static boolean compare(Collection<String> a, Collection<String> b)
    {
        // Both collections are copied in iteration order and compared position by position, so two
        // sets with the same contents but different iteration order compare unequal.
        return compare(new ArrayList<>(a), new ArrayList<>(b));
    }

    public static boolean compare(ArrayList<String> a, ArrayList<String> b) {
        // If both are null, they are considered equal
        if (a == null && b == null)
            return true;

        // If one is null and the other is not, they are not equal
        if (a == null || b == null)
        {
            return false;
        }

        // If lists have different size, they are not equal
        if (a.size() != b.size())
            return false;

        // Compare each element in the lists
        for (int i = 0; i < a.size(); i++)
        {
            // Elements are compared with the null-safe string compare, so null entries at the same
            // position match.
            if (compare(a.get(i), b.get(i)) == false)
            {
                return false;
            }
        }

        // If we reach here, the ArrayLists are equal
        return true;
    }

    public static byte[] keepReadingBytesUntilAllAreReceived(
            IBufferedReader bufferedReader,
            int expectedNumBytes) throws IOException
    {
        ByteArrayOutputStream receivedBytesStream = new ByteArrayOutputStream();
        // The buffer is sized for the whole message, and each read asks only for the bytes still
        // missing.
        byte[] readBuffer = new byte[expectedNumBytes];

        int numBytesReadSoFar = 0;
        // A do-while runs the body at least once, even when expectedNumBytes is 0.
        do
        {
            // read is asked for the remaining count, and the bytes are copied from the start of
            // readBuffer. With 10 expected, a read of 6 leaves 4 to request, and a read of 4 ends
            // the loop at 10.
            int numBytesReadThisTime = bufferedReader.read(readBuffer, expectedNumBytes - numBytesReadSoFar);
            // A result of -1 before the total is reached means the stream ended early.
            if (numBytesReadThisTime == -1)
            {
                throw new IOException("EOF reached unexpectedly");
            }
            numBytesReadSoFar += numBytesReadThisTime;
            receivedBytesStream.write(readBuffer, 0, numBytesReadThisTime);
        } while (numBytesReadSoFar < expectedNumBytes);

        // This can only happen if a read returns more bytes than were requested.
        if (numBytesReadSoFar > expectedNumBytes)
        {
            throw new IOException("More bytes received than expected");
        }
        return receivedBytesStream.toByteArray();
    }

    public static Uri getUriFromAnywhereInIntent(Intent intent)
    {
        if (intent == null)
        {
            return null;
        }

        // The intent's data Uri takes priority over any EXTRA_STREAM value.
        Uri uri = intent.getData();
        if (uri != null)
        {
            return uri;
        }

        // A String EXTRA_STREAM is parsed into a Uri before the Parcelable form is tried.
        String extraStreamString = intent.getStringExtra(Intent.EXTRA_STREAM);
        if (extraStreamString != null)
        {
            uri = Uri.parse(extraStreamString);
            if (uri != null)
            {
                return uri;
            }
        }

        // Returns null when there is no data and no EXTRA_STREAM of either form.
        uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

        return uri;
    }

    public static boolean hasExtension(String fileName, String extensionToMatch)
    {
        // Matches exactly and case-sensitively, without a dot: "a.pdf" with "pdf" is true, "a.PDF"
        // with "pdf" is false, and a name with no extension matches only "".
        return compare(getExtensionFromFileNameOrPath(fileName), extensionToMatch);
    }

    public static String getExtensionFromFileNameOrPath(String source)
    {
        return getExtensionFromFileNameOrPath(source, "");
    }

    public static String getExtensionFromFileNameOrPath(String source, String defaultExtension)
    {
        if (isNullOrEmpty(source))
        {
            return defaultExtension;
        }

        // The last dot decides the extension: "a.tar.gz" gives "gz", and "file." gives "".
        int extensionIndex = source.lastIndexOf('.');
        if (extensionIndex == -1)
        {
            return defaultExtension;
        }

        int folderSeparatorIndex = source.lastIndexOf('/');
        // For example, in "my.dir/readme" the last '/' at index 6 comes after the dot at index 2,
        // so the default is returned.
        if (folderSeparatorIndex != -1 && folderSeparatorIndex >= extensionIndex)
        {
            // You can have a '.' in a folder name, which we really don't care about. However,
            // we also don't want to report we found an extension when the real dot only exists
            // in the folder name. So we check to see if there is a dot between the last forward
            // slash and the end of the string. If not, then return the default extension.
            return defaultExtension;
        }

        return source.substring(extensionIndex + 1);
    }

    public static String dotExtension(String extension)
    {
        String dotExtension = "";
        if (isNullOrEmpty(extension) == false)
        {
            // "txt" and ".txt" both give ".txt", while null or "" gives "", so callers can append
            // the result without checking it.
            if (extension.startsWith("."))
            {
                dotExtension = extension;
            }
            else
            {
                dotExtension = "." + extension;
            }
        }
        return dotExtension;
    }
    public static Point getScreenSize(Activity activity)
    {
        // Writes the default display's size, in pixels, into a new Point.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static ArrayList<String> convertToStringArrayList(Iterable<Long> list)
    {
        if (list == null)
            return null;

        ArrayList<String> convertedList = new ArrayList<>();
        // Each Long becomes its decimal text; a null input gives null, and an empty iterable gives
        // an empty list.
        list.forEach(i -> convertedList.add(i.toString()));
        return convertedList;
    }

    public static void showKeyboard(Activity activity, View viewToFocus)
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(viewToFocus, 0);
    }

    public static void hideKeyboard(Activity activity)
    {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new detached View is used only to supply a window token, and
        // that token is null.
        if (view == null)
        {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int generateRandomNumber(int maxRandomNumber)
    {
        // nextInt's bound is exclusive, so adding 1 makes maxRandomNumber reachable: 6 gives a
        // number from 0 to 6. A max of -1 or below, or Integer.MAX_VALUE, which overflows, makes
        // the bound non-positive, and nextInt throws IllegalArgumentException.
        int randomNumber = _random.nextInt(maxRandomNumber + 1);
        return randomNumber;
    }

    public static ArrayList<String> removeDuplicates(ArrayList<String> list)
    {
        // LinkedHashSet keeps the first occurrence of each string in its original order, so
        // ["b","a","b"] gives ["b","a"].
        LinkedHashSet<String> set = new LinkedHashSet<>(list);
        return new ArrayList<String>(set);
    }

    public static void runOnUiThreadAfterTimeout(Activity activity, long millisecondTimeout, IOnFinishedListener onFinishedListener)
    {
        // A null listener means no thread is started.
        if (onFinishedListener != null)
        {
            // The wait runs on a new background thread so the caller is not blocked, and
            // onFinished is then posted to the activity's UI thread; an interrupt only cuts the
            // wait short.
            new Thread() {
                public void run() {
                    try
                    {
                        Thread.sleep(millisecondTimeout);
                    }
                    catch (InterruptedException exception)
                    {
                        // Eat it.
                    }
                    activity.runOnUiThread(onFinishedListener::onFinished);
                }
            }.start();
        }
    }

    public static void logIntentDetails(Intent intent, String tag)
    {
        if (intent != null)
        {
            // Logs getDataString first, then, when data is present, the Uri and its path.
            LogRepository.logInformation(tag, "uri: " + intent.getDataString());

            Uri uri = intent.getData();
            if (uri != null)
            {
                LogRepository.logInformation(tag, "uri: " + uri);
                LogRepository.logInformation(tag, "uri path: " + uri.getPath());

            }
            LogRepository.logInformation(tag, "action: " + intent.getAction());
            LogRepository.logInformation(tag, "uri scheme: " + intent.getScheme());
            LogRepository.logInformation(tag, "uri type: " + intent.getType());

            Bundle bundle = intent.getExtras();
            if (bundle != null)
            {
                LogRepository.logInformation(tag, "extras num keys: " + bundle.keySet().size());
                // Each extra is probed both as a String and as a Parcelable; when a key holds a
                // different type, that probe logs nothing.
                for (String key : bundle.keySet())
                {
                    // The try around each key keeps one failing extra from stopping the logging of
                    // the rest.
                    try
                    {
                        String stringValue;
                        stringValue = intent.getStringExtra(key);
                        if (stringValue != null)
                        {
                            LogRepository.logInformation(tag, key + ": (String): " + stringValue);
                        }

                        Parcelable parcelable = intent.getParcelableExtra(key);

                        if (parcelable != null)
                        {
                            // Uri and ComponentName values get their own type labels; other
                            // parcelables are logged with a generic label.
                            if (parcelable instanceof Uri)
                            {
                                Uri uriValue = (Uri) parcelable;
                                if (uriValue != null)
                                {
                                    LogRepository.logInformation(tag, key + ": (Uri): " + uriValue);
                                }
                            }
                            else if (parcelable instanceof ComponentName)
                            {
                                ComponentName componentName = (ComponentName) parcelable;
                                if (componentName != null)
                                {
                                    LogRepository.logInformation(tag, key + ": (ComponentName): " + componentName);
                                }
                            }
                            else
                            {
                                LogRepository.logInformation(tag, key + ": (Parcelable) : " + parcelable);
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        LogRepository.logException(tag, "Exception when getting " + key + " from intent");
                    }
                }
            }
        }
    }

    public static void sleep(long millisecondTimeout)
    {
        // Zero or negative timeouts return at once; an interrupt ends the sleep early and is
        // swallowed.
        if (millisecondTimeout > 0)
        {
            try
            {
                Thread.sleep(millisecondTimeout);
            }
            catch (InterruptedException e)
            {
                // Eat it.
            }
        }
    }

    public static boolean isSystemUsingDarkTheme(Context context)
    {
        // uiMode is masked down to its night bits, so only UI_MODE_NIGHT_YES counts as dark;
        // NIGHT_NO and NIGHT_UNDEFINED both give false.
        boolean isDarkTheme = (Configuration.UI_MODE_NIGHT_YES == (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK));
        return isDarkTheme;
    }

    public static int getSelectionIndex(List<String> items, String valueToFindIndexOf)
    {
        // A null or empty value returns -1 without scanning, even if the list holds an empty
        // string.
        if (isNullOrEmpty(valueToFindIndexOf))
        {
            return -1;
        }

        int selectionIndex = -1;

        int index = -1;
        for (String tag : items)
        {
            ++index;
            // The null-safe compare is used, and the first match wins.
            if (compare(tag, valueToFindIndexOf))
            {
                selectionIndex = index;
                break;
            }
        }

        return selectionIndex;
    }

    public static ArrayList<Long> fromIntegerListToLongArrayList(List<Integer> list)
    {
        if (list == null)
            return null;

        // Each Integer is widened to long, which never changes its value, and the list order is
        // kept.
        ArrayList<Long> longs = list.stream()
                .sequential()
                .mapToLong(i -> (long) i)
                .boxed()
                .collect(Collectors.toCollection(ArrayList::new));

        return longs;
    }

    public static ArrayList<Integer> fromLongArrayToIntArray(List<Long> list)
    {
        if (list == null)
            return null;

        // Math.toIntExact throws ArithmeticException for any value outside the int range instead
        // of truncating it.
        ArrayList<Integer> integers = list.stream()
                .mapToInt(Math::toIntExact)
                .boxed()
                .collect(Collectors.toCollection(ArrayList::new));

        return integers;
    }

    public static String buildDownloadsFolderFilePath(String fileName)
    {
        // The file name is joined onto the public Downloads directory of external storage through
        // buildPath.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String filePath = buildPath(path.getPath(), fileName);
        return filePath;
    }

    public static String commaSeparateLongsInList(Iterable<Long> list)
    {
        StringBuilder stringBuilder = new StringBuilder();

        for (Long item : list)
        {
            // A comma with no space goes before every item except the first, so [1, 2, 3] gives
            // "1,2,3".
            if (stringBuilder.length() > 0)
            {
                stringBuilder.append(',');
            }
            stringBuilder.append(item);
        }
        return stringBuilder.toString();
    }

    public static String commaSeparateList(Iterable<String> list)
    {
        // The default separator is a comma followed by a space.
        return commaSeparateList(list, ", ");
    }

    public static String commaSeparateList(Iterable<String> list, String separator)
    {
        StringBuilder stringBuilder = new StringBuilder();

        for (String item : list)
        {
            // The test is on the builder's length, not on the item's position, so leading empty
            // strings add no separator: ["", "a", "b"] with ", " gives "a, b".
            if (stringBuilder.length() > 0)
            {
                stringBuilder.append(separator);
            }
            stringBuilder.append(item);
        }
        return stringBuilder.toString();
    }

    public static float convertDpToPixels(Resources resources, float dp)
    {
        // For dp units the result is dp times the display density, so 16 dp at density 2.0 gives
        // 32.0 pixels.
        float resultValue =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.getDisplayMetrics());

        return resultValue;
    }

    public static String appendFileExtensionIfNeeded(String fileName, String extension)
    {
        String dotForm = dotExtension(extension);
        // Appends the dotted extension only when it is not already the suffix: "report" with "pdf"
        // gives "report.pdf", and "report.pdf" is left as is. The check is case-sensitive, so
        // "report.PDF" becomes "report.PDF.pdf"; an empty extension leaves the name unchanged.
        if (fileName.endsWith(dotForm) == false)
        {
            fileName += dotForm;
        }
        return fileName;
    }

    public static List<Character> convertStringToCharacterList(final String string)
    {
        // Returns a read-only view over the string that reads characters on demand; AbstractList
        // makes add and set throw UnsupportedOperationException.
        return new AbstractList<Character>() {
            @Override
            public Character get(int index)
            {
                return string.charAt(index);
            }

            @Override
            public int size()
            {
                return string.length();
            }
        };
    }

    public static boolean isKeyCodeDigit(int keyCode)
    {
        // Only the top-row digit key codes 0 to 9 are listed; numeric-keypad codes are not
        // included, and the list is rebuilt on each call.
        ArrayList<Integer> list = new ArrayList<>(
            Arrays.asList(
                KeyEvent.KEYCODE_0,
                KeyEvent.KEYCODE_1,
                KeyEvent.KEYCODE_2,
                KeyEvent.KEYCODE_3,
                KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_5,
                KeyEvent.KEYCODE_6,
                KeyEvent.KEYCODE_7,
                KeyEvent.KEYCODE_8,
                KeyEvent.KEYCODE_9
            ));
        return list.contains(keyCode);
    }

    public static boolean containsOnlyDigits(String string)
    {
        // Searches for the first character that is not a digit and returns false if one is found,
        // or the default true otherwise; "12a" gives false and an empty string gives true.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        return convertStringToCharacterList(string)
                .stream()
                .map(Character::isDigit)
                .filter(t -> t == false)
                    .findFirst()
                    .orElse(true);
    }

    public static void focusAndSetCursorAtEnd(EditText editText)
    {
        // Focus is requested first, then the caret is placed at the text length, after the last
        // character.
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    public static Collection<String> concatArrays(ArrayList<String> list1, ArrayList<String> list2)
    {
        ArrayList<String> list = new ArrayList<>();

        // Null or empty lists are skipped, and the result is always a new list with list1's items
        // first.
        if (list1 != null && list1.isEmpty() == false)
            list.addAll(list1);

        if (list2 != null && list2.isEmpty() == false)
            list.addAll(list2);

        return list;
    }

    public static List<Boolean> convertIntegerCollectionToBooleanList(Collection<Integer> collection)
    {
        if (collection == null)
            return null;

        // Each Integer goes through convertIntegerToBoolean, so only 1 becomes true.
        List<Boolean> booleans =
            collection
                .stream()
                .map(Utilities::convertIntegerToBoolean)
                .collect(Collectors.toList());

        return booleans;
    }

    public static List<Boolean> convertBooleanCollectionToIntegerList(Collection<Integer> collection)
    {
        if (collection == null)
            return null;

        // Each Integer becomes true only when it equals 1; 0, 2 and -1 give false.
        List<Boolean> booleans =
                collection
                        .stream()
                        .map(i -> i == 1)
                        .collect(Collectors.toList());

        return booleans;
    }

    public static final int convertBooleanToInt(boolean b)
    {
        // true gives 1 and false gives 0, the inverse of convertIntToBoolean for those two values.
        return b ? 1 : 0;
    }

    public static int convertBooleanToInteger(boolean b)
    {
        return b ? 1 : 0;
    }

    public static final boolean convertIntToBoolean(int i)
    {
        // Only exactly 1 is true; 2 and -1 both give false.
        return i == 1;
    }

    public static boolean convertIntegerToBoolean(int i)
    {
        return i == 1;
    }
}
