/*
 * Lets the user browse folders in an AlertDialog and pick either a folder or a file, then reports
 * the chosen path to a FileSystemItemChosenListener. A choose call sets the mode and extension
 * filter, resolves the start folder, fills _itemsToDisplay and shows the dialog. After that, row
 * taps, the back key and the new-folder button move the shared _currentPath and call updateItems,
 * which refills the list the adapter holds and refreshes the title. Each choose call overwrites
 * the state left by the previous one.
 */
package com.garritro.core.chooser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garritro.core.R;
import com.garritro.core.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileSystemItemChooserDialog implements DialogInterface.OnClickListener {

    /**
     * Built by buildTitle during a choose call. updateItems writes into it, so navigation works
     * only after a dialog has been built.
     */
    private TextView _titleView;
    private final Context _context;
    private FileSystemItemChosenListener _fileSystemItemChosenListener;
    /**
     * Each entry carries a leading dot. These are passed to Utilities.getFilesInDirectory to
     * decide which file rows appear.
     */
    private final ArrayList<String> _dottedExtensions = new ArrayList<>();
    /**
     * Fallback start folder. The back key goes up a level only while the current folder is inside
     * this one; otherwise it closes the dialog.
     */
    private final Path _defaultDirectoryPath;
    private int _upToParentFolderImage = ChooserItem.UP_IMAGE;
    private int _folderImage = ChooserItem.DIRECTORY_IMAGE;
    private int _fileImage = ChooserItem.FILE_IMAGE;
    private boolean _chooseFile = false;
    private boolean _canCreateFolders = false;
    /**
     * The browsing cursor shared by the list, the title, the buttons and the key listener.
     * Navigation changes it in place.
     */
    private Path _currentPath;
    /**
     * The adapter holds this same list object, so a refresh clears and refills it. Assigning a new
     * list would leave the adapter showing old rows.
     */
    private List<ChooserItem> _itemsToDisplay = null;
    private ChooserArrayAdapter _listAdapter = null;

    public FileSystemItemChooserDialog(Context context, FileSystemItemChosenListener fileSystemItemChosenListener) {
        this(context, fileSystemItemChosenListener, false);
    }

    public FileSystemItemChooserDialog(Context context, FileSystemItemChosenListener fileSystemItemChosenListener, boolean canCreateFolders) {
        this._currentPath = new Path();
        this._defaultDirectoryPath = new Path(Utilities.getSDCardPath());
        this._context = context;
        this._fileSystemItemChosenListener = fileSystemItemChosenListener;
        this._canCreateFolders = canCreateFolders;
    }

    public void setImages(int folderImageResource, int fileImageResource, int upFolderImageResource) {
        _folderImage = folderImageResource;
        _fileImage = fileImageResource;
        _upToParentFolderImage = upFolderImageResource;
    }

    public void chooseDirectory() {
        chooseFileSystemItem(null, false, null);
    }

    public void chooseFile() {
        chooseFileSystemItem(null, true, null);
    }

    public void chooseDirectory(String startDirectory) {
        chooseFileSystemItem(startDirectory, false, null);
    }

    public void chooseFile(String startDirectory) {
        chooseFileSystemItem(startDirectory, true, null);
    }

    public void chooseFile(String startDirectory, String extension) {
        chooseFileSystemItem(startDirectory, true, Arrays.asList(extension));
    }

    public void chooseFile(String startDirectory, Iterable<String> extensions) {
        chooseFileSystemItem(startDirectory, true, extensions);
    }

    /**
     * The mode and a fresh list are set first, then the start folder and this call's extensions,
     * which replace those of an earlier call. The list is built before the dialog, so the adapter
     * opens with content.
     */
    private void chooseFileSystemItem(String startDirectory, boolean chooseFile, Iterable<String> dottedExtensionsToDisplay) {
        this._chooseFile = chooseFile;
        this._itemsToDisplay = new ArrayList<>();

        String startFolder;
        // Null or empty falls back to the default folder. The next step also falls back if the
        // path is missing or is not a folder.
        if (Utilities.isNullOrEmpty(startDirectory)) {
            startFolder = _defaultDirectoryPath.getPath();
        } else
            startFolder = startDirectory;

        startFolder = getFolderPathToStartBrowsingIn(startFolder);
        _currentPath = new Path(startFolder);

        _dottedExtensions.clear();
        if (dottedExtensionsToDisplay != null) {
            for (String ext : dottedExtensionsToDisplay) {
                // Both 'pdf' and '.pdf' are stored as '.pdf'.
                if (ext.startsWith("."))
                    _dottedExtensions.add(ext);
                else
                    _dottedExtensions.add("." + ext);
            }
        }

        buildItemListToDisplay();

        AlertDialog dialog = buildDialog(_currentPath.getPath(), _itemsToDisplay, this);
        dialog.show();
    }

    /**
     * Keeps proposedPath only if it names an existing directory, otherwise uses the default
     * folder, then resolves the result to canonical form, so '/a/b/../c' becomes '/a/c'. If
     * resolving throws IOException, browsing starts at '/'.
     */
    private String getFolderPathToStartBrowsingIn(String proposedPath) {
        String path;

        File folder = new File(proposedPath);
        if (folder.exists() && folder.isDirectory())
            path = proposedPath;
        else
            path = _defaultDirectoryPath.getPath();

        try {
            folder = new File(path);
            path = folder.getCanonicalPath();

        } catch (IOException e) {
            path = "/";
        }
        return path;
    }

    private AlertDialog buildDialog(String title, List<ChooserItem> items, DialogInterface.OnClickListener listener) {
        _listAdapter = new ChooserArrayAdapter(_context, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);

        builder.setCustomTitle(buildTitle(title));

        // -1 leaves no row preselected, and each tap goes to this class's onClick. The dialog is
        // not cancelable, so only the buttons and the back-key listener close it.
        builder.setSingleChoiceItems(_listAdapter, -1, listener);
        builder.setCancelable(false);

        // In folder mode the positive button reports _currentPath, the folder now shown, since
        // tapping a folder row only opens it.
        if (!_chooseFile) {
            builder.setPositiveButton("Choose folder", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (_fileSystemItemChosenListener != null)
                        _fileSystemItemChosenListener.onFileSystemItemChosen(_currentPath.getPath());
                }
            });
        }

        // Cancel has no listener, so it closes the dialog without calling the chooser listener.
        builder.setNegativeButton(R.string.common_cancel, null);        AlertDialog dialog = builder.create();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so the matching ACTION_UP does not move up a second
                // level. Inside the default folder, back goes up one level and consumes the key;
                // otherwise the dialog is dismissed.
                if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (Utilities.isSubDirectory(_currentPath.getPath(), _defaultDirectoryPath.getPath())) {
                        _currentPath.navigateUp();
                        updateItems();
                        return true;
                    }
                    dialog.dismiss();
                }
                return false;
            }
        });
        return dialog;
    }

    private View buildTitle(String title) {
        LinearLayout linearLayout = new LinearLayout(_context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        _titleView = new TextView(_context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        _titleView.setLayoutParams(layoutParams);
        _titleView.setTextColor(_context.getResources().getColor(android.R.color.white));
        // Opaque orange behind the white title text.
        _titleView.setBackgroundColor(Color.argb(255, 255, 136, 33));
        _titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        _titleView.setText(title);

        linearLayout.addView(_titleView);

        // Only in dialogs built with canCreateFolders. The button opens a prompt for a folder name
        // under _currentPath.
        if (_canCreateFolders) {
            Button newFolderButton = new Button(_context);
            newFolderButton.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            newFolderButton.setText("New folder");
            newFolderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickCreateFolderButton();
                }
            });
            linearLayout.addView(newFolderButton);
        }

        return linearLayout;
    }

    private void onClickCreateFolderButton() {
        final EditText input = new EditText(_context);
        new AlertDialog.Builder(_context)
                .setTitle("New folder name")
                .setView(input)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String folderName = input.getText().toString();
                        // The typed name is joined to the current path. On success the chooser
                        // enters the new folder; otherwise a toast names the folder that failed.
                        boolean created = Utilities.createSubDirectory(Utilities.buildPath(_currentPath.getPath(), folderName));

                        if (created) {
                            _currentPath.navigateToSubFolder(folderName);
                            updateItems();

                        } else {
                            Toast.makeText(_context, "Failed to create '" + folderName + "' folder", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(R.string.common_cancel, null).show();
    }

    /**
     * The list is refilled first, then the title is updated, then the adapter is told, so the
     * redraw reads the new rows.
     */
    private void updateItems() {
        buildItemListToDisplay();
        _titleView.setText(_currentPath.getPath());
        _listAdapter.notifyDataSetChanged();
    }

    private void buildItemListToDisplay() {
        // Rows are ordered as follows: the up row unless at root, then subfolders, then files,
        // which appear only in file mode.
        _itemsToDisplay.clear();

        if (!_currentPath.isRoot()) {
            ChooserItem upFolderItem = buildParentItem();
            _itemsToDisplay.add(upFolderItem);
        }

        Iterable<String> directories = Utilities.getSubDirectoriesInDirectory(_currentPath.getPath());
        for (String directory : directories) {
            ChooserItem chooserItem = new ChooserItem(directory, _folderImage);
            _itemsToDisplay.add(chooserItem);
        }

        if (_chooseFile) {
            Iterable<String> files = Utilities.getFilesInDirectory(_currentPath.getPath(), _dottedExtensions);
            for (String file : files) {
                ChooserItem chooserItem = new ChooserItem(file, _fileImage);
                _itemsToDisplay.add(chooserItem);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's position. The up row is recognised by its text, compared with
        // a parent item rebuilt from the current path, for example 'Up to sdcard'.
        String item = ((AlertDialog) dialog).getListView().getAdapter().getItem(which).toString();
        ChooserItem upToParentFolderItem = buildParentItem();

        if (item.equals(upToParentFolderItem.getText())) {
            _currentPath.navigateUp();
            updateItems();

        } else {
            // Any other row is a name under the current folder. A folder is entered, a file in
            // file mode is reported and closes the dialog, and anything else is ignored.
            String itemPathName = Utilities.buildPath(_currentPath.getPath(), item);

            if (Utilities.isDirectory(itemPathName)) {
                _currentPath.navigateToSubFolder(item);
                updateItems();

            } else if (_chooseFile) {
                if (_fileSystemItemChosenListener != null)
                    _fileSystemItemChosenListener.onFileSystemItemChosen(itemPathName);
                dialog.dismiss();
            }
        }
    }

    private ChooserItem buildParentItem() {
        // Uses the name of the folder above: '/sdcard/Music' gives 'Up to sdcard'. A top-level
        // folder such as '/data' has '/' above it, whose name is empty, so it reads 'Up to Root'.
        String parent = _currentPath.getParentFolderName();
        String displayText = "Up to " + (Utilities.isNullOrEmpty(parent) ? "Root" : parent);
        return new ChooserItem(displayText, _upToParentFolderImage);
    }
}
