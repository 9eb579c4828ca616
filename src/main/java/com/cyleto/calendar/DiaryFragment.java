/*
 * Shows, adds, edits, deletes and shares the diary entries stored for one day, reading the date
 * from the host NoteActivity each time the fragment starts. onStart loads the day's rows from
 * CalendarDatabaseHelper into a DiaryAdapter, or shows a placeholder when there are none, and the
 * floating button opens the add dialog. The add and edit dialogs share the fields
 * selectedImagePath and whatImageSelected, which the gallery and camera result handlers fill, so a
 * dialog must be open before an image result arrives. Saving writes to the database, queries the
 * day again and gives the list the new cursor.
 */
package com.cyleto.calendar;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

public class DiaryFragment extends Fragment {
    /**
     * Id of the first row of the day's cursor, refreshed whenever the list is rebuilt from a new
     * cursor.
     */
    private int diaryId;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * gallery pick from a camera capture.
     */
    public static final int SELECT_FILE=1;
    public static final int REQUEST_CAMERA=2;
    private Context context;
    private int isGal;
    private EditText editTextTitle;
    private EditText editTextDescription;
    private AlertDialog alertDialogAdd;
    private AlertDialog alertDialogEdit;
    private EditText editTextTitleEdit;
    private EditText editTextDescriptionEdit;
    private ImageView whatImageSelected;
    private DiaryAdapter diaryAdapter;
    private ListView listViewDiary;
    private CalendarDatabaseHelper databaseHelper;
    /**
     * Cursor over the day's entries that backs diaryAdapter; it is replaced after every add, edit
     * and delete.
     */
    private Cursor diaryCursor;
    private Cursor selectedItemCursor;
    private LinearLayout buttonRoot;
    private int month=1;
    private  int day=1;
    private int year;
    /**
     * Path of the image attached to the open dialog; the empty string means no image, and both
     * save checks treat it that way.
     */
    private String selectedImagePath="";
    /**
     * MediaStore row created before the camera starts; the camera writes into it, and it is
     * deleted again if the capture is not confirmed.
     */
    private Uri mCapturedImageURI;
    private String months[]={"ජනවාරි","පෙබරවාරි","මාර්තු","අප්‍රේල් ","මැයි","ජුනි","ජූලි","අගෝස්තු","සැප්තැම්බර්","ඔක්තෝම්බර්","නොවැම්බර්","දෙසැම්බර්"};

    public DiaryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_diary, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The application context is used for assets, the database helper and the permission
        // checks.
        context=getActivity().getApplicationContext();
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");
        // The date comes from the host activity, so this fragment only works inside NoteActivity;
        // month is 1-based here.
        this.month=((NoteActivity) getActivity()).month;
        this.day=((NoteActivity) getActivity()).day;
        this.year=((NoteActivity) getActivity()).year;
        Calendar cld = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 becomes Calendar month 0.
        cld.set(year,month-1,day);
        int d=cld.get(Calendar.DAY_OF_WEEK);
        TextView tex=(TextView)getActivity().findViewById(R.id.textViewDiaryImg);
        tex.setTypeface(myTypeface);
        UniConverter uniConv=new UniConverter();
        String str = "දවසේ මතකයන් සුරැකිව රැකගන්න";

        tex.setText(uniConv.convert(str));
        listViewDiary=(ListView)getActivity().findViewById(R.id.diary_list);
        registerForContextMenu(listViewDiary);
        buttonRoot=(LinearLayout)getActivity().findViewById(R.id.diaryImgRoot);
        databaseHelper=new CalendarDatabaseHelper(context);
        diaryCursor=databaseHelper.getDiary(year,month,day);
        // moveToFirst is true only when the day has at least one entry; otherwise the list is left
        // as laid out and the placeholder row is shown instead.
        if(diaryCursor.moveToFirst()){
            listViewDiary.setVisibility(View.VISIBLE);
            diaryAdapter = new DiaryAdapter(getActivity(), diaryCursor);
            listViewDiary.setAdapter(diaryAdapter);
            diaryId=diaryCursor.getInt(diaryCursor.getColumnIndex("_id"));

        }
        else{
            buttonRoot.setVisibility(View.VISIBLE);
        }
        FloatingActionButton fab=(FloatingActionButton)getActivity().findViewById(R.id.fab_diary);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDiary();
            }
        });
    }

    /**
     * Builds a fresh add dialog on each call; selectedImagePath is cleared first so an image
     * picked in an earlier dialog is not saved with this entry.
     */
    private void addDiary() {
        selectedImagePath="";
        LayoutInflater inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout=(ViewGroup)getActivity().findViewById(R.id.layout_root_diary);
        View view=inflater.inflate(R.layout.dialog_diary,layout);
        editTextTitle=(EditText)view.findViewById(R.id.inputNoteAddTitle);
        editTextDescription=(EditText)view.findViewById(R.id.inputNoteAddDiary);
        ImageButton imgCam=(ImageButton)view.findViewById(R.id.ImageCam);
        ImageButton imgGal=(ImageButton)view.findViewById(R.id.ImageGal);
        // whatImageSelected now points into this dialog, which is where the image handlers draw
        // the preview.
        whatImageSelected=(ImageView)view.findViewById(R.id.ImageSelected);
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setView(view);
        alertDialogAdd=builder.create();
        // Not cancelable, so only the Cancel and Save buttons close it and the shared image fields
        // stay tied to this dialog.
        alertDialogAdd.setCancelable(false);
        alertDialogAdd.show();
        Button buttonCancel = (Button) view.findViewById(R.id.dialog_button_cancel_diary);
        Button buttonSave = (Button) view.findViewById(R.id.dialog_button_save_diary);

        imgGal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertPhoto();
            }
        });
        imgCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertCam();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAdd();
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToDatabase();
            }
        });
    }
    /**
     * Saves only when the title, the description or an image is present; with all three empty the
     * click does nothing and the dialog stays open.
     */
    public void addToDatabase(){
        if(editTextTitle.length()>0 || editTextDescription.length()>0 || !"".equals(selectedImagePath)){
            Calendar cal = Calendar.getInstance();
            // The entry is stamped with the current clock hour and minute, while its date is the
            // day being shown.
            int currentHour = cal.get(Calendar.HOUR_OF_DAY);
            int currentMinute= cal.get(Calendar.MINUTE);
            databaseHelper.addDiary(year,month,day,currentHour,currentMinute,editTextTitle.getText().toString(),editTextDescription.getText().toString(),selectedImagePath);
            // The old cursor is closed before the new query; the new adapter then shows the added
            // row and the placeholder is hidden.
            diaryCursor.close();
            diaryCursor=databaseHelper.getDiary(year,month,day);
            if(diaryCursor.moveToFirst()) {
                listViewDiary.setVisibility(View.VISIBLE);
                buttonRoot.setVisibility(View.GONE);
                diaryAdapter = new DiaryAdapter(getActivity(), diaryCursor);
                listViewDiary.setAdapter(diaryAdapter);
                diaryId = diaryCursor.getInt(diaryCursor.getColumnIndex("_id"));
            }
            alertDialogAdd.dismiss();
        }
    }
    public void cancelAdd(){
        alertDialogAdd.dismiss();
    }
    public void cancelEdit() {
        alertDialogEdit.dismiss();
    }

    /**
     * With READ_EXTERNAL_STORAGE granted the picker opens at once; otherwise permission is
     * requested with code 1, and onRequestPermissionsResult opens the picker once it is granted.
     */
    public void insertPhoto() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            insertPhotoFromGal();

        }else{
            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            isGal=0;
        }
    }
    /**
     * The camera flow needs both CAMERA and READ_EXTERNAL_STORAGE, the latter for reading the
     * captured file back; if either is missing, both are requested with code 2.
     */
    public void insertCam(){
        int camPermission=ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int readPermission=ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (camPermission==PackageManager.PERMISSION_GRANTED && readPermission==PackageManager.PERMISSION_GRANTED) {
            insertPhotoFromCam();

        }else{
            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            isGal=1;
        }
    }
    /**
     * Codes 1 and 2 continue the gallery and camera flows started above; for code 2 only
     * grantResults[0], the CAMERA entry, decides.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    insertPhotoFromGal();

                } else {
                    Toast.makeText(getActivity(), "Permission denied to read your External storage", Toast.LENGTH_LONG).show();

                }
                return;
            }
            case 2: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    insertPhotoFromCam();
                } else {
                    Toast.makeText(getActivity(), "Permission denied to read your Camera", Toast.LENGTH_LONG).show();

                }
                return;
            }
            // Code 3 binds the list to the current diary cursor once the permission is granted.
            case 3: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    listViewDiary.setVisibility(View.VISIBLE);
                    diaryAdapter = new DiaryAdapter(getActivity(), diaryCursor);
                    listViewDiary.setAdapter(diaryAdapter);
                    diaryId = diaryCursor.getInt(diaryCursor.getColumnIndex("_id"));

                } else {
                    Toast.makeText(getActivity(), "Permission to read External storage is required to use this function", Toast.LENGTH_LONG).show();

                }
                return;
            }
        }
    }
    public void insertPhotoFromGal(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_FILE);
    }
    /**
     * An empty image row is inserted into MediaStore first and its URI passed as EXTRA_OUTPUT, so
     * the camera stores the full-size photo there and onCaptureImageResult can resolve it to a
     * file path.
     */
    public void insertPhotoFromCam(){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Image File name");
        mCapturedImageURI = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,mCapturedImageURI);
        startActivityForResult(intent,REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only RESULT_OK results are used; a gallery pick that is not OK changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult();
        } else if (requestCode == REQUEST_CAMERA && mCapturedImageURI != null) {
            // A cancelled photo leaves no empty entry in the gallery.
            getActivity().getContentResolver().delete(mCapturedImageURI, null, null);
        }

    }
    /**
     * Resolves the picked Uri to a file path, stores it for the save step and draws a scaled,
     * orientation-corrected preview; a null intent is ignored.
     */
    public void onSelectFromGalleryResult(Intent data){
        if (data != null) {
            whatImageSelected.setVisibility(View.VISIBLE);
            Uri uri = data.getData();
            selectedImagePath = ImageFilePath.getPath(getActivity().getApplicationContext(), uri);
            BitmapFactory.Options optionsG = new BitmapFactory.Options();
            // A bounds-only decode reads the image width without allocating pixels.
            optionsG.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(selectedImagePath, optionsG);
            int imageWidth = optionsG.outWidth;
            int widthrqd=whatImageSelected.getWidth();
            BitmapFactory.Options optionsSG = new BitmapFactory.Options();
            optionsSG.inScaled = true;
            // Sampling by 4 and then scaling by inTargetDensity/inDensity makes the bitmap about
            // as wide as the preview: a 4000 px image and a 500 px view give a 1000 px sample,
            // scaled by 2000/4000 to 500 px.
            optionsSG.inSampleSize = 4;
            optionsSG.inDensity=imageWidth;
            optionsSG.inTargetDensity = widthrqd*optionsSG.inSampleSize;

            Bitmap bm2 = BitmapFactory.decodeFile(selectedImagePath, optionsSG);


            ExifInterface ei = null;
            int orientation=0;
            try {
                ei = new ExifInterface(selectedImagePath);

                // The matrix rotates by 90, 180 or 270 degrees to match the EXIF orientation tag;
                // any other value keeps the identity matrix.
                orientation= ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                }
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                }
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                bm2= Bitmap.createBitmap(bm2, 0, 0, bm2.getWidth(), bm2.getHeight(), matrix, true); // rotating bitmap

            }catch (Exception e) {

            }
            // Any exception in the EXIF step leaves bm2 as decoded, unrotated and possibly null,
            // and that is what gets shown.
            whatImageSelected.setImageBitmap(bm2);
        }
    }
    /**
     * Same preview steps as the gallery result, but the file comes from the MediaStore row created
     * in insertPhotoFromCam.
     */
    public void onCaptureImageResult(){
        whatImageSelected.setVisibility(View.VISIBLE);
        selectedImagePath = ImageFilePath.getPath(getActivity().getApplicationContext(), mCapturedImageURI);
        BitmapFactory.Options optionsG = new BitmapFactory.Options();
        optionsG.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedImagePath, optionsG);
        int imageWidth = optionsG.outWidth;
        int widthrqd=whatImageSelected.getWidth();
        BitmapFactory.Options optionsSG = new BitmapFactory.Options();
        optionsSG.inScaled = true;
        optionsSG.inSampleSize = 4;
        optionsSG.inDensity=imageWidth;
        optionsSG.inTargetDensity = widthrqd*optionsSG.inSampleSize;

        Bitmap bm2 = BitmapFactory.decodeFile(selectedImagePath, optionsSG);


        ExifInterface ei = null;
        int orientation=0;
        try {
            ei = new ExifInterface(selectedImagePath);

            orientation= ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            bm2= Bitmap.createBitmap(bm2, 0, 0, bm2.getWidth(), bm2.getHeight(), matrix, true); // rotating bitmap

        }catch (Exception e) {

        }
        whatImageSelected.setImageBitmap(bm2);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu is attached to the diary list through registerForContextMenu in onStart.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater=getActivity().getMenuInflater();
        inflater.inflate(R.menu.context_menu_diary,menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position is the long-pressed row's position in the adapter, which each action turns
        // back into a cursor row.
        AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        switch (item.getItemId()){
            case R.id.context_menu_diary_edit:
                editDiary(info.position);
                return true;
            case R.id.context_menu_diary_delete:
                deleteDiary(info.position);
                return true;
            case R.id.context_menu_diary_share:
                shareDiary(info.position);
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }
    /**
     * Opens an edit dialog filled from the row at position, reusing the shared image fields of the
     * add flow.
     */
    public void editDiary(final int position){
        selectedImagePath="";
        selectedItemCursor=(Cursor)diaryAdapter.getItem(position);
        // listId is final so the save listener can pass it to addToDatabaseEdit after this method
        // returns.
        final int listId=selectedItemCursor.getInt(selectedItemCursor.getColumnIndex("_id"));
        String title=selectedItemCursor.getString(selectedItemCursor.getColumnIndex("title"));
        String diary=selectedItemCursor.getString(selectedItemCursor.getColumnIndex("diary"));
        String path=selectedItemCursor.getString(selectedItemCursor.getColumnIndex("path"));
        // selectedImagePath starts as the stored path, so saving without picking an image keeps
        // the old one, and a new pick overwrites it.
        selectedImagePath=path;

        LayoutInflater inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout=(ViewGroup)getActivity().findViewById(R.id.layout_root_diary_edit);
        View view=inflater.inflate(R.layout.dialog_diary_edit,layout);
        editTextTitleEdit=(EditText)view.findViewById(R.id.inputNoteAddTitle_edit);
        editTextDescriptionEdit=(EditText)view.findViewById(R.id.inputNoteAddDiary_edit);
        ImageButton imgCam=(ImageButton)view.findViewById(R.id.ImageCam_edit);
        ImageButton imgGal=(ImageButton)view.findViewById(R.id.ImageGal_edit);
        whatImageSelected=(ImageView)view.findViewById(R.id.ImageSelected_edit);
        Button buttonCancel = (Button) view.findViewById(R.id.dialog_button_cancel_diary_edit);
        Button buttonSave = (Button) view.findViewById(R.id.dialog_button_save_diary_edit);
        // A stored image is previewed at once; resizeImg draws into whatImageSelected, which now
        // refers to the edit dialog.
        if(!path.equals("")){whatImageSelected.setVisibility(View.VISIBLE);resizeImg(path);}
        editTextTitleEdit.setText(title);
        editTextDescriptionEdit.setText(diary);
        // Places the cursor after the existing title text.
        editTextTitleEdit.setSelection(editTextTitleEdit.getText().length());
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setView(view);
        alertDialogEdit=builder.create();
        alertDialogEdit.setCancelable(false);
        alertDialogEdit.show();
        imgGal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertPhoto();
            }
        });
        imgCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertCam();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelEdit();
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToDatabaseEdit(listId);
            }
        });
    }
    /**
     * Same non-empty rule as addToDatabase; changeCursor gives the adapter the new cursor and
     * closes the old one, so the list updates in place.
     */
    public void addToDatabaseEdit(int id){
        if(editTextTitleEdit.length()>0 || editTextDescriptionEdit.length()>0 || !"".equals(selectedImagePath)){
            databaseHelper.editDiary(id,editTextTitleEdit.getText().toString(),editTextDescriptionEdit.getText().toString(),selectedImagePath);
            diaryCursor=databaseHelper.getDiary(year,month,day);
            diaryAdapter.changeCursor(diaryCursor);
            alertDialogEdit.dismiss();
        }
    }
    /**
     * Deletes by the row's _id and queries the day again; when no entries are left, the list is
     * hidden and the placeholder shown.
     */
    public void deleteDiary(int position){
        selectedItemCursor=(Cursor)diaryAdapter.getItem(position);
        int id=selectedItemCursor.getInt(selectedItemCursor.getColumnIndex("_id"));
        databaseHelper.deleteDiary(id);
        diaryCursor=databaseHelper.getDiary(year,month,day);
        diaryAdapter.changeCursor(diaryCursor);
        if(!diaryCursor.moveToFirst()){
            listViewDiary.setVisibility(View.GONE);
            buttonRoot.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shares the entry as text, attaching the image file when one is stored.
     */
    public void shareDiary(int position){
        selectedItemCursor=(Cursor)diaryAdapter.getItem(position);
        String title=selectedItemCursor.getString(selectedItemCursor.getColumnIndex("title"));
        String diary=selectedItemCursor.getString(selectedItemCursor.getColumnIndex("diary"));
        String path=selectedItemCursor.getString(selectedItemCursor.getColumnIndex("path"));
        // A non-empty title goes on its own line before the text: title "Trip" and text "Beach"
        // give "Trip" then "Beach" on the next line.
        if(!title.equals("")){
            diary=title+"\n"+diary;
        }
        // Without an image the text goes straight into ACTION_SEND as text/plain; with one, the
        // file is sent as EXTRA_STREAM with type image/jpeg through a chooser.
        if(path.equals("")){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, diary);
            intent.setType("text/plain");
            startActivity(intent);

        }else{
            Uri imageUri=Uri.fromFile(new File(path));

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, diary);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent , "Share"));

        }
    }
    /**
     * Draws a stored image into whatImageSelected with the same width fitting and EXIF rotation as
     * the result handlers; called when an edit dialog opens.
     */
    private void resizeImg(String path){

        BitmapFactory.Options optionsG = new BitmapFactory.Options();
        optionsG.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, optionsG);
        int imageWidth = optionsG.outWidth;
        int widthrqd=whatImageSelected.getWidth();
        BitmapFactory.Options optionsSG = new BitmapFactory.Options();
        optionsSG.inScaled = true;
        optionsSG.inSampleSize = 4;
        optionsSG.inDensity=imageWidth;
        optionsSG.inTargetDensity = widthrqd*optionsSG.inSampleSize;

        Bitmap bm2 = BitmapFactory.decodeFile(path, optionsSG);


        ExifInterface ei = null;
        int orientation=0;
        try {
            ei = new ExifInterface(path);

            orientation= ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            bm2= Bitmap.createBitmap(bm2, 0, 0, bm2.getWidth(), bm2.getHeight(), matrix, true); // rotating bitmap

        }catch (Exception e) {

        }
        whatImageSelected.setImageBitmap(bm2);
    }
}
