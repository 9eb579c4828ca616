/*
 * Renders a fixed, read-only list of Sinhala New Year timing notices as eight pairs of title and
 * content views. Each view gets a literal string passed through UniConverter, drawn in the
 * MalithiWeb asset font, with titles in bold. All work happens once in onCreate, and there is no
 * state, input or scheduling. Changing the list therefore means editing both the layout and the
 * matching lines here.
 */
package com.cyleto.newyear;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.TextView;

public class NekathList extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because calling it afterwards
        // makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_nekathlist);

        // One Typeface instance is created and shared by every view below, instead of loading the
        // asset once per view.
        Typeface typefaceSi= Typeface.createFromAsset(getAssets(),"fonts/MalithiWeb.ttf");

        // Each id must exist in activity_nekathlist. A missing id makes findViewById return null,
        // and the next setTypeface call then throws a NullPointerException.
        TextView title_sanda= (TextView)findViewById(R.id.title_sanda);
        title_sanda.setTypeface(typefaceSi, Typeface.BOLD);
        title_sanda.setText(new UniConverter().convert("නව සඳ බැලීමට"));

        TextView content_sanda= (TextView)findViewById(R.id.content_sanda);
        content_sanda.setTypeface(typefaceSi);
        // Dates and weekdays are written into the strings for 2018, so the screen shows them
        // unchanged in any other year.
        content_sanda.setText(new UniConverter().convert("අභිනව චන්ද්‍ර වර්ෂය සඳහා 2018 ක් වූ මාර්තු මස 18 වැනි ඉරිදා දින ද අභිනව සූර්ය වර්ෂය සඳහා අප්‍රේල් මස 20 වැනි සිකුරාදා දින ද නව සඳ බැලීම මැනවි."));

        // This title and the next content string are the same literals that Neama displays. A
        // change of wording must be made in both activities to keep the two screens the same.
        TextView title_neama= (TextView)findViewById(R.id.title_neama);
        title_neama.setTypeface(typefaceSi, Typeface.BOLD);
        title_neama.setText(new UniConverter().convert("පරණ අවුරුද්ද සඳහා ස්නානය"));

        TextView content_neama= (TextView)findViewById(R.id.content_neama);
        content_neama.setTypeface(typefaceSi);
        content_neama.setText(new UniConverter().convert("අප්‍රේල් මස 12 වෙනි බ්‍රහස්පතින්දා දින බෝපත් යුෂ මිශ්‍ර නානු ගා ස්නානය කොට ඉෂ්ට දේවතා අනුස්මරණයෙහි යෙදී වාසය මැනවි."));

        TextView title_punya= (TextView)findViewById(R.id.title_punya);
        title_punya.setTypeface(typefaceSi, Typeface.BOLD);
        title_punya.setText(new UniConverter().convert("පුණ්‍ය කාලය"));

        TextView content_punya= (TextView)findViewById(R.id.content_punya);
        content_punya.setTypeface(typefaceSi);
        // Some strings, this one included, carry invisible zero-width joiner characters inside
        // words. An editor can drop them without notice, which changes how the letters join.
        content_punya.setText(new UniConverter().convert("අප්‍රේල් මස 14 වෙනි සෙනසුරාදා පූර්ව භාග 01.49 සිට අප‍ර භාග 02.37 දක්වා පුණ්‍ය කාලය බැවින් අප්‍රේල් මස 14 වෙනි සෙනසුරාදා පූර්ව භාග 01.49 ට පළමුව ආහාර පාන ගෙන සියළු වැඩ අත්හැර ආගමික වතාවත්වල යෙදීම ද, පුණ්‍ය කාලයේ අපර කොටස තුළ එනම් පූර්ව භාග 08.13 සිට අපර භාග 02.37 දක්වා වැඩ ඇල්ලීම, ගනුදෙනු කිරීම හා ආහාර අනුභවය ආදී නැකත් චාරිත්‍ර විධි ඉටු කිරීම ද මැනවි."));

        TextView title_auwrudu= (TextView)findViewById(R.id.title_auwrudu);
        title_auwrudu.setTypeface(typefaceSi, Typeface.BOLD);
        title_auwrudu.setText(new UniConverter().convert("අලුත් අවුරුදු උදාව"));

        TextView content_auwrudu= (TextView)findViewById(R.id.content_auwrudu);
        content_auwrudu.setTypeface(typefaceSi);
        // The 08.13 start time here also appears inside the content_punya text above. The two
        // strings are separate literals, so they must be changed together.
        content_auwrudu.setText(new UniConverter().convert("අප්‍රේල් මස 14 වෙනි සෙනසුරාදා පූර්ව භාග 08.13 ට සිංහල අලුත් අවුරුද්ද උදාවෙයි."));

        TextView title_peseema= (TextView)findViewById(R.id.title_peseema);
        title_peseema.setTypeface(typefaceSi, Typeface.BOLD);
        title_peseema.setText(new UniConverter().convert("ආහාර පිසීම"));

        TextView content_peseema= (TextView)findViewById(R.id.content_peseema);
        content_peseema.setTypeface(typefaceSi);
        content_peseema.setText(new UniConverter().convert("අප්‍රේල් මස 14 වෙනි සෙනසුරාදා පූර්ව භාග 10.40 ට නිල් පැහැති වස්ත්‍රාභරණයෙන් සැරසී උතුරු දිශාව බලා ලිප බැඳ ගිනි මොළවා හකුරු මිශ්‍ර කිරිබතක්ද අග්ගලා සහ තල මිශ්‍ර කැවිලි වර්ගයක් ද පිළියෙල කර ගැනීම මැනවි."));

        TextView title_anubawaya= (TextView)findViewById(R.id.title_anubawaya);
        title_anubawaya.setTypeface(typefaceSi, Typeface.BOLD);
        title_anubawaya.setText(new UniConverter().convert("වැඩ ඇල්ලීම, ගණුදෙනු කිරීම හා ආහාර අනුභවය"));

        TextView content_anubawaya= (TextView)findViewById(R.id.content_anubawaya);
        content_anubawaya.setTypeface(typefaceSi);
        content_anubawaya.setText(new UniConverter().convert("අප්‍රේල් මස 14 වෙනි සෙනසුරාදා පූර්ව භාග 11.53 ට නිල් පැහැති වස්ත්‍රාභරණයෙන් සැරසී උතුරු දිශාව බලා සියළු වැඩ අල්ලා ගණුදෙනු කොට ආහාර අනුභවය මැනවි."));

        TextView title_thel= (TextView)findViewById(R.id.title_thel);
        title_thel.setTypeface(typefaceSi, Typeface.BOLD);
        title_thel.setText(new UniConverter().convert("හිස තෙල් ගෑම"));

        TextView content_thel= (TextView)findViewById(R.id.content_thel);
        content_thel.setTypeface(typefaceSi);
        content_thel.setText(new UniConverter().convert("අප්‍රේල් මස 16 වැනි සඳුදා දින පූර්ව භාග 10.16ට සුදු පැහැති වස්ත්‍රාභරණයෙන් සැරසී උතුරු දිශාව බලා හිසට ‍දිවුල් පත් ද, පයට ඉඹුල් පත් ද තබා දිවුල් පත් යුෂ මිශ්‍ර නානු ද ගා ස්නානය කිරීම මැනවි."));

        TextView title_rekiya= (TextView)findViewById(R.id.title_rekiya);
        title_rekiya.setTypeface(typefaceSi, Typeface.BOLD);
        title_rekiya.setText(new UniConverter().convert("රැකී රක්ෂා සඳහා පිටත්ව යාම"));

        TextView content_rekiya= (TextView)findViewById(R.id.content_rekiya);
        content_rekiya.setTypeface(typefaceSi);
        // This is the last pair. Where each pair appears on screen is set by the layout, not by
        // the order of these setText calls.
        content_rekiya.setText(new UniConverter().convert("අප්‍රේල් මස 19 වෙනි බ්‍රහස්පතින්දා  පූර්ව භාග 06.03 ට කිරිබත් සහ හකුරු මිශ්‍ර ආහාරයක් අනුභව කර රන්වන් හෝ කහ පැහැති වස්ත්‍රාභරණයෙන් සැරසී නැගෙනහිර දිශාව බලා රැකීරක්ෂා සඳහා පිටත්වීම මැනවි."));
    }

}
