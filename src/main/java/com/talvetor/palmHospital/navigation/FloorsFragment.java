/*
 * Fragment that lists the regions of the plan's first graph. Each row shows the region's name and
 * a summary. A picked row goes to FloorsGraphFragment.openRegion, the same path a tap on the drawn
 * plan takes. The plan and graph are loaded in onCreate and shared with the inner adapter.
 */
package com.talvetor.palmHospital.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

/**
 * The list tab of InternalNavigationActivity: the regions of the hospital plan (the first graph)
 * as a list. A pick opens the same as a tap on the plan.
 */
public class FloorsFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Kept so the adapter can name linked graphs and openRegion can look up buildings.
	 */
	private PlanEntity planEntity;
	private PlanEntity.Graph graph;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		planEntity = PlanEntityLoader.load(getActivity());
		// Graph 0 is the overview graph listed here; getGraph gives null when the plan has no
		// graphs.
		graph = planEntity.getGraph(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.navigation_floors_fragment, container, false);
		ListView list = (ListView) view.findViewById(R.id.floorsList);
		list.setAdapter(new RegionAdapter());
		list.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is the region's index in graph.getRegions(), because the adapter shows
		// that list in order.
		FloorsGraphFragment.openRegion(getActivity(), planEntity, graph.getRegions().get(position));
	}

	private class RegionAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return graph.getRegions().size();
		}

		@Override
		public Object getItem(int position) {
			return graph.getRegions().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_floors_item,
						parent, false);
			PlanEntity.Region region = graph.getRegions().get(position);
			((TextView) convertView.findViewById(R.id.textTitle)).setText(region.getName());
			String summary;
			// A region that opens another graph is summarised by that graph's name instead of by
			// buildings.
			if (region.getGraph() >= 0) {
				summary = planEntity.getGraph(region.getGraph()).getName();
			} else {
				StringBuilder sb = new StringBuilder();
				// Joins the building names with "、"; for example, ["门诊楼","住院楼"] becomes "门诊楼、住院楼",
				// and no buildings gives an empty summary.
				for (String b : region.getBuildings())
					sb.append(sb.length() == 0 ? "" : "、").append(b);
				summary = sb.toString();
			}
			TextView summaryView = (TextView) convertView.findViewById(R.id.textSummary);
			summaryView.setText(summary);
			// Set visible on every bind because the same row layout hides this view in other
			// adapters.
			summaryView.setVisibility(View.VISIBLE);
			return convertView;
		}
	}
}
