package com.talvetor.palmHospital.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.navigation.entry.ScreenInfo;

/**
 * Shows one graph of the plan (argument "gragh_index"), fitted to the screen width (argument
 * "screen_info"). A tap on a region opens what it stands for.
 */
public class FloorsGraphFragment extends Fragment implements PlanGraphView.OnRegionClickListener {
	protected PlanEntity planEntity;
	protected PlanEntity.Graph graph;
	protected int graphIndex;
	protected ScreenInfo screenInfo;
	protected PlanGraphView graphView;
	protected TextView titleView;

	public static Fragment newInstance(int graphIndex, ScreenInfo screenInfo) {
		FloorsGraphFragment fragment = new FloorsGraphFragment();
		Bundle args = new Bundle();
		args.putSerializable("gragh_index", graphIndex);
		args.putSerializable("screen_info", screenInfo);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		graphIndex = (Integer) args.getSerializable("gragh_index");
		screenInfo = (ScreenInfo) args.getSerializable("screen_info");
		planEntity = PlanEntityLoader.load(getActivity());
		graph = planEntity.getGraph(graphIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.navigation_graph_fragment, container, false);
		titleView = (TextView) view.findViewById(R.id.textGraphTitle);
		graphView = (PlanGraphView) view.findViewById(R.id.planGraph);
		titleView.setText(graph.getName());
		// The graph is drawn across the screen width, keeping its proportions; it scrolls when
		// taller than the screen.
		int width = screenInfo.getWidth();
		graphView.setLayoutParams(new FrameLayout.LayoutParams(width,
				(int) (width * graph.getHeight() / graph.getWidth())));
		graphView.setGraph(graph);
		graphView.setOnRegionClickListener(this);
		return view;
	}

	@Override
	public void onRegionClick(PlanEntity.Region region) {
		openRegion(getActivity(), planEntity, region);
	}

	/**
	 * A region that stands for a graph opens that graph; one building, the floors of it; several
	 * buildings, the list to choose one of them.
	 */
	static void openRegion(Activity activity, PlanEntity planEntity, PlanEntity.Region region) {
		Intent intent;
		if (region.getGraph() >= 0) {
			intent = new Intent(activity, FloorsInfoActivity.class);
			intent.putExtra("gragh_index", region.getGraph());
		} else if (region.getBuildings().length == 1) {
			intent = FloorsNavigationActivity.createIntent(activity,
					planEntity.findBuilding(region.getBuildings()[0]));
		} else {
			intent = AreaFloorsNavigationActivity.createIntent(activity, region.getBuildings());
		}
		activity.startActivity(intent);
	}
}
