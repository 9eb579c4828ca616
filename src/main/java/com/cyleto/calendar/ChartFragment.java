/*
 * Shows, one month at a time, how many stored mood rows carry each of six labels, as a horizontal
 * bar chart plus an image and caption for the most frequent label. onStart selects the current
 * month, opens a CalendarDatabaseHelper, draws once and wires the previous and next buttons. Those
 * buttons step month and year, update the heading and redraw. refreshChart runs six count queries
 * through getMoodCount, picks the largest count and rebuilds the chart data from scratch on every
 * call.
 */
package com.cyleto.calendar;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ChartFragment extends Fragment {

    private Calendar c = Calendar.getInstance();
    private Calendar today = Calendar.getInstance();

    /**
     * month is zero-based as in Calendar, 0 to 11; it indexes months directly and is passed to the
     * database as month + 1.
     */
    private int month, year;

    private TextView textViewMonth;
    private TextView textViewMood;
    private Typeface font;

    /**
     * Per-label counts for the shown month, refilled on every refreshChart call; maxFeel is the
     * largest of the six.
     */
    private int happy, cool, love, lazy, sad, sick, maxFeel;
    private List<Integer> list;

    private ImageView imgView;

    private HorizontalBarChart barChart;

    private Context context;

    private CalendarDatabaseHelper databaseHelper;

    /**
     * Index 0 is January through index 11 for December, matching Calendar.MONTH.
     */
    private String months[] = {"ජනවාරි", "පෙබරවාරි", "මාර්තු", "අප්‍රේල් ", "මැයි", "ජුනි", "ජූලි", "අගෝස්තු", "සැප්තැම්බර්", "ඔක්තෝම්බර්", "නොවැම්බර්", "දෙසැම්බර්"};

    public ChartFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chart, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        c.set(2017, 6, 6);
        // Read from today every time the fragment starts, so leaving and returning shows the
        // current month again.
        month = today.get(Calendar.MONTH);
        year = today.get(Calendar.YEAR);

        // The application context is used both for the font asset and for the database helper.
        context = getActivity().getApplicationContext();
        font = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");

        textViewMonth = (TextView) getActivity().findViewById(R.id.textViewMonthChart);
        textViewMonth.setTypeface(font);
        textViewMonth.setText(new UniConverter().convert(months[month]) + " " + year);

        // Must exist before refreshChart below, which queries through it.
        databaseHelper = new CalendarDatabaseHelper(context);

        refreshChart();

        ImageButton btn_previous = (ImageButton) getActivity().findViewById(R.id.imageButtonPreviousChart);
        ImageButton btn_next = (ImageButton) getActivity().findViewById(R.id.imageButtonNextChart);

        // Each press changes month and year, updates the heading and redraws the chart.
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setPrevious();

            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setNext();

            }
        });
    }

    private void setPrevious() {
        // Wraps from January back to December of the previous year. For example, month 0 of 2018
        // becomes month 11 of 2017.
        if (month == 0) {

            month = 11;
            year -= 1;

            textViewMonth.setText(new UniConverter().convert(months[11]) + " " + year);

            refreshChart();

        } else {

            month -= 1;

            textViewMonth.setText(new UniConverter().convert(months[month]) + " " + year);

            refreshChart();

        }
    }

    private void setNext() {
        // Wraps from December forward to January of the next year. For example, month 11 of 2017
        // becomes month 0 of 2018.
        if (month == 11) {

            month = 0;
            year += 1;

            textViewMonth.setText(new UniConverter().convert(months[0]) + " " + year);

            refreshChart();

        } else {

            month += 1;

            textViewMonth.setText(new UniConverter().convert(months[month]) + " " + year);

            refreshChart();

        }
    }

    // BarChart Methods

    private void refreshChart() {

        // FETCH MOOD COUNT

        Cursor c1 = databaseHelper.getMoodCount(year, month + 1, "සතුටුයි");
        // The count query always returns one row, so after moveToFirst, column 0 holds the count,
        // 0 when no mood matches.
        c1.moveToFirst();
        happy = c1.getInt(0);
        c1.close();

        Cursor c2 = databaseHelper.getMoodCount(year, month + 1, "සැනසිලිදායකයි");
        c2.moveToFirst();
        cool = c2.getInt(0);
        c2.close();

        Cursor c3 = databaseHelper.getMoodCount(year, month + 1, "ආදරණීයයි");
        c3.moveToFirst();
        love = c3.getInt(0);
        c3.close();

        Cursor c4 = databaseHelper.getMoodCount(year, month + 1, "කම්මැලියි");
        c4.moveToFirst();
        lazy = c4.getInt(0);
        c4.close();

        Cursor c5 = databaseHelper.getMoodCount(year, month + 1, "දුකයි");
        c5.moveToFirst();
        sad = c5.getInt(0);
        c5.close();

        Cursor c6 = databaseHelper.getMoodCount(year, month + 1, "අසනීප ගතියයි");
        c6.moveToFirst();
        sick = c6.getInt(0);
        c6.close();

        // The order here only matters for the max; the tie order is set by the if-chain below.
        list = Arrays.asList(happy, cool, love, lazy, sad, sick);

        maxFeel = Collections.max(list);

        // FETCH MOOD COUNT

        textViewMood = (TextView) getActivity().findViewById(R.id.textViewMood);
        textViewMood.setTypeface(font);

        // MOOD MAX IMAGE

        imgView = (ImageView) getActivity().findViewById(R.id.ImageMood);

        // A zero maximum means all six counts are zero, so a placeholder image and caption replace
        // any winner.
        if (maxFeel == 0) {

            imgView.setImageResource(R.drawable.mood_null);
            textViewMood.setText(new UniConverter().convert("දත්ත නැත"));

        } else {

            // On a tie, the first match in the order happy, cool, love, lazy, sad, sick wins. For
            // example, happy 3 and sad 3 shows happy.
            if (happy == maxFeel) {
                imgView.setImageResource(R.drawable.happy);
                textViewMood.setText(new UniConverter().convert("සතුටුයි"));
            } else if (cool == maxFeel) {
                imgView.setImageResource(R.drawable.cool);
                textViewMood.setText(new UniConverter().convert("සැනසිලිදායකයි"));
            } else if (love == maxFeel) {
                imgView.setImageResource(R.drawable.love);
                textViewMood.setText(new UniConverter().convert("\u0d86\u0daf\u0dbb\u0dab\u0dd3\u0dba\u0dba\u0dd2"));
            } else if (lazy == maxFeel) {
                imgView.setImageResource(R.drawable.lazy);
                textViewMood.setText(new UniConverter().convert("කම්මැලියි"));
            } else if (sad == maxFeel) {
                imgView.setImageResource(R.drawable.sad);
                textViewMood.setText(new UniConverter().convert("දුකයි"));
            } else if (sick == maxFeel) {
                imgView.setImageResource(R.drawable.sick);
                textViewMood.setText(new UniConverter().convert("අසනීප ගතියයි"));
            }

        }

        // MOOD MAX IMAGE

        barChart = (HorizontalBarChart) getActivity().findViewById(R.id.barChart);

        // Zooming is off and both value axes are hidden; bar values are drawn through
        // MyValueFormatter instead.
        barChart.setScaleEnabled(false);
        barChart.getAxisLeft().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.setDescription("");

        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(10f);
        xAxis.setDrawAxisLine(false);

        YAxis yAxisLeft = barChart.getAxisLeft();
        YAxis yAxisRight = barChart.getAxisRight();

        // Both axes start at 0, so each bar's length stays proportional to its count.
        yAxisLeft.setAxisMinValue(0f);
        yAxisRight.setAxisMinValue(0f);

        // Entries go in the reverse of the count list, sick at x index 0 through happy at 5. Each
        // index pairs the bar with the label and color at the same position below.
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(sick, 0));
        entries.add(new BarEntry(sad, 1));
        entries.add(new BarEntry(lazy, 2));
        entries.add(new BarEntry(love, 3));
        entries.add(new BarEntry(cool, 4));
        entries.add(new BarEntry(happy, 5));

        BarDataSet barDataSet = new BarDataSet(entries, "දින ගණන");
        // The colors are applied in entry order, so the first belongs to sick and the last to
        // happy.
        barDataSet.setColors(Color.parseColor("#A1887F"), Color.parseColor("#BDBDBD"), Color.parseColor("#64B5F6"),
                Color.parseColor("#FF8A65"), Color.parseColor("#81C784"), Color.parseColor("#FFF176"));
        barDataSet.setValueFormatter(new MyValueFormatter());

        ArrayList<String> labels = new ArrayList<>();
        labels.add("අසනීපයි");
        labels.add("දුකයි");
        labels.add("කම්මැලියි");
        labels.add("ආදරණීයයි");
        labels.add("සැනසිලිදායකයි");
        labels.add("සතුටුයි");

        // labels needs one entry for each x index from 0 to 5 so that every bar gets a name.
        BarData barData = new BarData(labels, barDataSet);

        barChart.setData(barData);
        barChart.getData().setHighlightEnabled(false);

        // New data is set on each refresh; the chart is told the data changed and redrawn, and
        // then the bars animate vertically over 500 ms.
        barChart.notifyDataSetChanged();
        barChart.invalidate();

        barChart.animateY(500, Easing.EasingOption.EaseOutSine);
    }
}
