/*
 * Loads per-student statistics for one task and turns them into a completion pie chart, finished
 * and unfinished name lists, a per-student score table and a group-ranked section list, all pushed
 * to the view. It also sends score awards or deductions for students picked in several ways, which
 * each follow the same path. The path is: check the selection and the score, post the award
 * request, broadcast an EventBus refresh, then run LocalAward, which rewrites the cached
 * class-performance JSON, notifies the local control endpoint and reloads the deploy score. Fields
 * hold the selected ids and joined names between a request and its asynchronous callback.
 * finishAnswerList and unFinishAnswerList are valid only after getStatTaskStat has succeeded.
 */
package com.vellenor.teacher.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.AwardBean;
import com.vellenor.teacher.entity.EvaluationStatisticsSection;
import com.vellenor.teacher.entity.ExamstatBean;
import com.vellenor.teacher.entity.StatisGroupScore;
import com.vellenor.teacher.entity.TaskBonus;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.TaskStudent;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiDeployScore;
import com.vellenor.teacher.httprequest.api.ApiEvaluationStatTaskStat;
import com.vellenor.teacher.httprequest.api.ApiTaskAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.DeployScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStatEvaluationResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.IEvaluationStatisticsContract;
import com.vellenor.teacher.ui.adapter.EvaluationStudentExamAdapter;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.PieColorTemplate;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IEvaluationStatisticsPresenter extends BasePresenter<IEvaluationStatisticsContract.View> implements IEvaluationStatisticsContract.Presenter {
	/**
	 * Names of the students picked by a group award, joined with "、" and ending in one. They are
	 * kept in a field so the success callback can still read them after the request has been sent;
	 * each group award method resets the name and id fields before filling them.
	 */
	private String groupStudentName;
	private ArrayList<String> groupStudentId;
	/**
	 * Joined names and string ids for class, full-mark and unfinished awards. Several award
	 * methods share these fields, so two awards started close together can overwrite each other's
	 * values before either callback runs.
	 */
	private String classStudentName;
	private ArrayList<String> classStudentId;

	public IEvaluationStatisticsPresenter(IEvaluationStatisticsContract.View view) {
		super(view);
	}

	/**
	 * Student beans for finished and unfinished students. They are rebuilt each time a stat load
	 * succeeds, and are filled only for account numbers that StoredDatas can resolve to a name.
	 * unfinishedAward later reads unFinishAnswerList as its recipient list.
	 */
	private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList;
	private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList;

	@Override
	public void getStatTaskStat(boolean mIsHideDetail) {
		// Only the first element of the response data is used. Every view update runs inside the
		// callback, and each exit path calls onRefreshing so the refresh indicator stops.
		new ApiEvaluationStatTaskStat().getStat(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), mView.getTaskId(), CommonDatas.getClassId(),
				new ApiCallback<StatTaskStatEvaluationResponse>() {
					@Override
					public void onSuccess(StatTaskStatEvaluationResponse response) {
						// The callback can arrive after the view has been detached, so it logs and
						// stops before touching mView.
						if (mView == null) {
							LogUtils.fileE("mView is null");
							return;
						}
						mView.onAdded();
						// An empty data list, or a first entry with no examstat rows, only ends
						// the refresh and leaves chart, table and lists as they were.
						if (EmptyUtils.isEmpty(response.getData())) {
							mView.onRefreshing();
							return;
						}

						if (EmptyUtils.isEmpty(response.getData().get(0).getExamstat())) {
							mView.onRefreshing();
							return;
						}
						// The lists are created here, before setFinishList adds to them; calling
						// setFinishList without this step would hit unset lists.
						finishAnswerList = new ArrayList<>();
						unFinishAnswerList = new ArrayList<>();

						mView.setResourceType(response.getData().get(0).getResourceType());
						mView.setPagerTotal(response.getData().get(0).getTestPaperScore());
						setChart(response.getData().get(0).getFinshCount(), response.getData().get(0).getAllCount());

						// The number of question columns comes from the first student's split
						// answers. It is read before setFinishList removes unfinished students
						// from the same list.
						mView.onInitTableHead(response.getData().get(0).getExamstat().get(0).getSplitAnswerList().size());

						// setFinishList removes unfinished students from the examstat list in
						// place, so the list passed to setMStudentStatList next holds finished
						// students only.
						setFinishList(response);
						mView.setMStudentStatList(response.getData().get(0).getExamstat());
						// When details are hidden, the group ranking and the student list view are
						// skipped, but the chart, table head and finish lists are still sent.
						if (!mIsHideDetail) {
							statisticsByGroup();
							mView.onSetStuRV(response.getData().get(0).getExamstat());
						}
						mView.onRefreshing();
						mView.onSetBtnUnfinishedVisibility();
					}

					@Override
					public void onError(String msg) {
						mView.onShowTip(msg);
						mView.onRefreshing();
					}

					@Override
					public void onFailure() {
						mView.onRefreshing();
					}
				});
	}

	/**
	 * These two columns are kept as fields because they are also handed to the view through
	 * onTableClass, so the view can switch between table layouts.
	 */
	private Column<String> groupName;
	private Column<String> groupScore;

	/**
	 * Builds table rows and two column layouts from the stat rows. The first pass sums scores per
	 * group name; the second pass creates one row bean per student, adds the group average and
	 * fills the topic cells by reflection. data must be non-empty, because the topic headers are
	 * read from data.get(0).
	 */
	public void setStuRV(List<ExamstatBean> data, Activity activity) {
		if (mView == null) {
			return;
		}
		// The map is keyed by group name, and students with an empty group name are pooled under
		// the placeholder label "未分组". Each step puts a new StatisGroupScore that holds the
		// running total and member count.
		Map<String, StatisGroupScore> map = new HashMap<>();
		StatisGroupScore statisGroupScore;
		for (int i = 0; i < data.size(); i++) {
			if (StringUtil.isNotEmpty(data.get(i).getGroupName())) {
				statisGroupScore = new StatisGroupScore();
				if (map.containsKey(data.get(i).getGroupName())) {
					// Example: scores 80 and 91 in the same group give a total of 171 with 2
					// members after the second student.
					statisGroupScore.setTotalScore(map.get(data.get(i).getGroupName()).getTotalScore() + data.get(i).getScore());
					statisGroupScore.setGroupMemberNum(map.get(data.get(i).getGroupName()).getGroupMemberNum() + 1);
				} else {
					statisGroupScore.setGroupMemberNum(1);
					statisGroupScore.setTotalScore(data.get(i).getScore());
				}
				map.put(data.get(i).getGroupName(), statisGroupScore);
			} else {
				statisGroupScore = new StatisGroupScore();
				if (map.containsKey("未分组")) {
					statisGroupScore.setTotalScore(map.get("未分组").getTotalScore() + data.get(i).getScore());
					statisGroupScore.setGroupMemberNum(map.get("未分组").getGroupMemberNum() + 1);
				} else {
					statisGroupScore.setGroupMemberNum(1);
					statisGroupScore.setTotalScore(data.get(i).getScore());
				}
				map.put("未分组", statisGroupScore);
			}
		}
		// tableData and taskStudentStatBeans receive the same bean objects, so a check flag set
		// through one list is visible through the other.
		ArrayList<TaskStudentStatBean> tableData = new ArrayList<>();
		//书写备份tableData的List
		final ArrayList<TaskStudentStatBean> taskStudentStatBeans = new ArrayList<>();
		for (int i = 0; i < data.size(); i++) {
			TaskStudentStatBean taskStudentStatBean = new TaskStudentStatBean();
			taskStudentStatBean.setDuration(TimeUtils.FormatMiss(data.get(i).getDuration()));
			taskStudentStatBean.setStartDate(data.get(i).getStartDate());
			taskStudentStatBean.setEndDate(data.get(i).getEndDate());
			if (StringUtil.isNotEmpty(data.get(i).getGroupName())) {
				taskStudentStatBean.setGroupName(data.get(i).getGroupName());
			} else {
				taskStudentStatBean.setGroupName("未分组");
			}
			//小组平均分
			if (EmptyUtils.isNotEmpty(map)) {
				// The average is taken over the group's total. For example, 250 across 3 members
				// is 83.333…, which HALF_UP at scale 2 stores as 83.33. The map lookup works
				// because the group name was already replaced with the placeholder label when it
				// was empty.
				double averageScore = map.get(taskStudentStatBean.getGroupName()).getTotalScore() / map.get(taskStudentStatBean.getGroupName()).getGroupMemberNum();
				BigDecimal bigDecimal = new BigDecimal(averageScore);
				taskStudentStatBean.setGroupScore(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			}
			// A non-zero reward score is appended to the shown name in parentheses, for example
			// "name(3)". setNewGroupStudents and setNewClassStudents later send this name as
			// userName.
			if (data.get(i).getStudentRewardScore() != 0) {
				taskStudentStatBean.setName(StoredDatas.getStudentName(data.get(i).getAccountNo()) + "(" + data.get(i).getStudentRewardScore() + ")");
			} else {
				taskStudentStatBean.setName(StoredDatas.getStudentName(data.get(i).getAccountNo()));
			}
			taskStudentStatBean.setScoreCheck(false);
			taskStudentStatBean.setScore(data.get(i).getScore());
			taskStudentStatBean.setCheck(false);
			taskStudentStatBean.setGroupCheck(false);
			taskStudentStatBean.setGroupId(data.get(i).getGroupId());
			taskStudentStatBean.setAccountNo(data.get(i).getAccountNo());
			taskStudentStatBean.setStudentRewardScore(data.get(i).getStudentRewardScore());
			if (EmptyUtils.isNotEmpty(data.get(i).getSplitAnswerList())) {
				//反射
				Method setTopic;
				// The j-th split answer score is written through a setter named setTopic(j+1) that
				// takes a String. If a setter does not exist for that index, the exception is
				// printed and that cell is left unset.
				for (int j = 0; j < data.get(i).getSplitAnswerList().size(); j++) {
					try {
						setTopic = taskStudentStatBean.getClass().getMethod("setTopic" + (j + 1), Class.forName("java.lang.String"));
						setTopic.invoke(taskStudentStatBean, data.get(i).getSplitAnswerList().get(j).getScore() + "");
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}
			tableData.add(taskStudentStatBean);
			taskStudentStatBeans.add(taskStudentStatBean);
		}

		//添加全选列
		final int size = DensityUtils.dp2px(Utils.getContext(), 32);

		List<Column> columns = new ArrayList<>();
		List<Column> allColumns = new ArrayList<>();
		// Draws a selected or unselected oval from the Boolean isCheck field of each row, at a
		// 32dp square size.
		final ImageResDrawFormat<Boolean> isCheckFormat = new ImageResDrawFormat<Boolean>(size, size) {
			@Override
			protected Context getContext() {
				return activity;
			}

			@Override
			protected int getResourceID(Boolean aBoolean, String value, int position) {
				if (aBoolean) {
					return R.mipmap.icon_check_oval_selected;
				} else {
					return R.mipmap.icon_check_oval_unselect;
				}
			}
		};
		// Draws the group-select icon from the row at the drawn position in taskStudentStatBeans,
		// not from the groupId cell value. Rows under the placeholder group return resource 0, so
		// no icon is drawn for them.
		final ImageResDrawFormat<Integer> isGroupCheckFormat = new ImageResDrawFormat<Integer>(size, size) {
			@Override
			protected Context getContext() {
				return activity;
			}

			@Override
			protected int getResourceID(Integer aBoolean, String value, int position) {
				if (EmptyUtils.isNotEmpty(taskStudentStatBeans)) {
					if (taskStudentStatBeans.get(position).getGroupName().equals("未分组")) {
						return 0;
					} else if (taskStudentStatBeans.get(position).isGroupCheck()) {
						return R.mipmap.icon_check_oval_selected;
					} else {
						return R.mipmap.icon_check_oval_unselect;
					}
				}
				return 0;
			}
		};
		// The per-student select column, bound to the isCheck field, used in the default layout.
		Column<String> headIsCheckColumn = new Column("全选", "isCheck", isCheckFormat);
		headIsCheckColumn.setFixed(true);

		// The group select column is bound to groupId with auto-merge, so consecutive rows of one
		// group share a single cell, and one tap stands for the whole group.
		Column<String> groupIdColumn = new Column("全选", "groupId", isGroupCheckFormat);
		groupIdColumn.setFixed(true);
		groupIdColumn.setAutoMerge(true);

		groupName = new Column("组名", "groupName");
		groupName.setFixed(true);
		groupName.setAutoMerge(true);

		groupScore = new Column("小组平均分", "groupScore");
		groupScore.setFixed(false);
		groupScore.setAutoMerge(true);

		Column<String> name = new Column("学生姓名", "name");
		name.setFixed(true);

		Column<String> score = new Column("个人平均分", "score");

		Column<String> duration = new Column("做题时长", "duration");

		Column<String> startDate = new Column("做题时间", "startDate");

		Column<String> endDate = new Column("交卷时间", "endDate");
		// The default layout: select, name, personal score, duration, start and end time, with no
		// group columns.
		columns.add(headIsCheckColumn);
		columns.add(name);
		columns.add(score);
		columns.add(duration);
		columns.add(startDate);
		columns.add(endDate);
		//点击按钮列组合
		allColumns.add(groupIdColumn);
		// The layout with groups adds the group select, group name and group average columns
		// around the same student columns.
		allColumns.add(groupName);
		allColumns.add(name);
		allColumns.add(groupScore);
		allColumns.add(score);
		allColumns.add(duration);
		allColumns.add(startDate);
		allColumns.add(endDate);

		// One numbered column per question, bound to the topic1..topicN fields filled by
		// reflection above. The count comes from the first student only, so a student with more
		// answers has unshown cells.
		if (EmptyUtils.isNotEmpty(data.get(0).getSplitAnswerList())) {
			for (int i = 0; i < data.get(0).getSplitAnswerList().size(); i++) {
				final Column<String> topic = new Column((i + 1) + "", "topic" + (i + 1));
				columns.add(topic);
				allColumns.add(topic);
			}
		}
		// The table starts in the default layout; the view receives both column lists and the
		// shared row lists so it can rebuild with allColumns later.
		TableData<TaskStudentStatBean> studentStatBeanData = new TableData<>("班级统计", tableData, columns);

		mView.onTableClass(studentStatBeanData, score, tableData, taskStudentStatBeans, groupScore, allColumns, columns, groupName);
	}


	/**
	 * Example: 7 of 10 finished gives percent 0.7, so the slices are 70 ("已完成70%") and 30
	 * ("未完成30%"). Each slice is rounded on its own, so the two labels may not add up to exactly
	 * 100.
	 */
	private void setChart(int finshCount, int allCount) {
		float percent = (float) finshCount / allCount;
		List<PieEntry> yVals = new ArrayList<>();
		PieEntry entry = new PieEntry(Math.round(percent * 100));
		entry.setLabel("已完成" + Math.round(percent * 100) + "%");
		yVals.add(entry);
		entry = new PieEntry(Math.round((1 - percent) * 100));
		entry.setLabel("未完成" + Math.round((1 - percent) * 100) + "%");
		yVals.add(entry);
		PieDataSet dataSet = new PieDataSet(yVals, "");
		dataSet.setDrawValues(false);
		dataSet.setSliceSpace(4f);
		int[] colors = PieColorTemplate.getDefaultColor();
		dataSet.setColors(colors);
		dataSet.setLabel("错题");
		PieData data = new PieData(dataSet);
		mView.onChartSuccess(data);

	}


	//分组统计
	private void statisticsByGroup() {
		// Builds the section list for the group view. newSectionList holds each group header
		// followed by its members in arrival order, and newSectionList2 holds a matching header
		// copy per group for sorting. The sorted headers then pick their blocks out of
		// newSectionList. It reads the view's stat list, so it must run after setMStudentStatList.
		if (mView == null) {
			return;
		}
		if (EmptyUtils.isEmpty(mView.getMStudentStatList())) {
			return;
		}
		//遍历分组数据进行分组统计
		Iterator<ExamstatBean> it = mView.getMStudentStatList().iterator();
		// Header objects are created twice, so that sorting newSectionList2 does not reorder the
		// header and member blocks in newSectionList.
		ArrayList<EvaluationStatisticsSection> newSectionList = new ArrayList();
		ArrayList<EvaluationStatisticsSection> newSectionList2 = new ArrayList();
		// The raw group name is used as the seen-key, and a header is added the first time a name
		// appears.
		ArrayList groupNameList = new ArrayList();
		while (it.hasNext()) {
			ExamstatBean member = it.next();
			if (!groupNameList.contains(member.getGroupName())) {
				groupNameList.add(member.getGroupName());
				EvaluationStatisticsSection groupEvaluationStatisticsSection = new EvaluationStatisticsSection(true, false,
						member.getGroupId(), member.getAccountNo(), EmptyUtils.isNotEmpty(member.getGroupName()) ? member.getGroupName() : "未分组", 0f);
				newSectionList.add(groupEvaluationStatisticsSection);

				EvaluationStatisticsSection groupEvaluationStatisticsSection2 = new EvaluationStatisticsSection(true, false,
						member.getGroupId(), member.getAccountNo(), EmptyUtils.isNotEmpty(member.getGroupName()) ? member.getGroupName() : "未分组", 0f);
				newSectionList2.add(groupEvaluationStatisticsSection2);
			}
			// groupCount ends up as the index of the matching header in newSectionList, because it
			// also counts the member entries passed along the way.
			int groupCount = 0;
			for (EvaluationStatisticsSection group : newSectionList) {
				if (group.isHeader
						&& group.header.equals
						(EmptyUtils.isNotEmpty(member.getGroupName()) ? member.getGroupName() : "未分组")) {
					// After the count is raised, the student is inserted at header index plus
					// member count, which is just after the group's last member. Example: with [A,
					// a1, B], a second A member goes in at 0+2, giving [A, a1, a2, B].
					group.addGroupMember();
					//同步组总分
					group.setTotalScore(group.getTotalScore() + member.getScore());
					// The header copy receives the running total and member count, so its average
					// is correct when it is sorted.
					for (EvaluationStatisticsSection group2 : newSectionList2) {
						if (group2.header.equals
								(EmptyUtils.isNotEmpty(member.getGroupName()) ? member.getGroupName() : "未分组")) {
							//同步组总分
							group2.setTotalScore(group.getTotalScore());
							//同步组员数
							group2.setGroupMemberNum(group.getGroupMemberNum());
						}
					}
					//添加学生
					newSectionList.add(groupCount + group.getGroupMemberNum(), new EvaluationStatisticsSection(member));
					break;
				}
				groupCount++;
			}
		}
		//分组添加组名后根据组平均分排序
		for (int i = 0; i < newSectionList2.size() - 1; i++) {
			//内层循环
			for (int j = 0; j < newSectionList2.size() - i - 1; j++) {
				// A bubble sort on getAvgScore, descending, so the highest-average group comes
				// first. Groups with equal averages keep their first-seen order, because only a
				// strict less-than swaps.
				if (newSectionList2.get(j).getAvgScore() < newSectionList2.get(j + 1).getAvgScore()) {
					EvaluationStatisticsSection temp = newSectionList2.get(j);
					newSectionList2.set(j, newSectionList2.get(j + 1));
					newSectionList2.set(j + 1, temp);
				}
			}
		}
		//按排序后顺序添加小组(每个小组下的组员都是按照原始顺序)
		ArrayList<EvaluationStatisticsSection> mGroupStatList = new ArrayList();
		// For each sorted header, the header and its members are copied from newSectionList, which
		// keeps members in their original order inside each group.
		for (EvaluationStatisticsSection groupHeader : newSectionList2) {
			for (int i = 0; i < newSectionList.size(); i++) {
				if (newSectionList.get(i).isHeader
						&& groupHeader.header.equals(newSectionList.get(i).header)) {
					// The slice runs from the header index through header index plus member count,
					// so it holds the header and exactly its members.
					mGroupStatList.addAll(newSectionList.subList(i, i + newSectionList.get(i).getGroupMemberNum() + 1));
				}
			}
		}
		// The ranked list goes to the view; newSectionList2 is used only for ordering.
		mView.onStatisticsByGroup(mGroupStatList);
	}

	//设置完成未完成列表
	private void setFinishList(StatTaskStatEvaluationResponse response) {
		// Splits the first data entry's students into finished and unfinished. It builds
		// space-separated name strings, a count text and the bean lists, and it removes unfinished
		// students from the response's examstat list in place.
		String finishList = "";
		String unFinishList = "";
		List<ExamstatBean> datas = response.getData().get(0).getExamstat();
		int unFinishCount = 0;
		ArrayList<String> examNoList = new ArrayList();
		ArrayList<String> drawList = new ArrayList();
		ArrayList<String> answerList = new ArrayList();
		// With no stat rows the view receives no finish lists at all, and the old ones stay shown.
		if (EmptyUtils.isEmpty(datas)) {
			return;
		}
		Iterator<ExamstatBean> it = datas.iterator();
		ArrayList<Integer> sutUnfinishList = new ArrayList<Integer>();
		// Unfinished account numbers are merged from every unfinish group. The count includes ids
		// with no stored name, but only named ids go into the name string and bean list.
		if (EmptyUtils.isNotEmpty(response.getData().get(0).getStudentUnfinishList())) {
			for (StatTaskStat.DataBean.StudentUnfinishListBean statKnowledgePoint : response.getData().get(0).getStudentUnfinishList()) {
				sutUnfinishList.addAll(statKnowledgePoint.getAccountNoList());
			}
			// Example: two unfinish groups with 2 and 1 ids make unFinishCount 3.
			unFinishCount += sutUnfinishList.size();
			for (Integer member : sutUnfinishList) {
				if (StringUtil.isNotEmpty(StoredDatas.getStudentName(member))) {
					answerList.add(StoredDatas.getStudentName(member));
					unFinishList = unFinishList + StoredDatas.getStudentName(member) + "  ";
					unFinishAnswerList.add(StoredDatas.getStudentBean(member));
				}
			}
			// Each stat row whose account number is in the unfinished ids is removed through the
			// iterator. This changes the list that the caller later passes to setMStudentStatList.
			while (it.hasNext()) {
				ExamstatBean member = it.next();
				for (Integer ids : sutUnfinishList) {
					if (ids == member.getAccountNo()) {
						it.remove();
						break;
					}
				}
			}
		}
		// The remaining rows count as finished. As with unfinished ids, only students with a
		// stored name are listed.
		if (!EmptyUtils.isEmpty(datas)) {
			for (ExamstatBean member : datas) {
				if (StringUtil.isNotEmpty(StoredDatas.getStudentName(member.getAccountNo()))) {
					finishList = finishList + StoredDatas.getStudentName(member.getAccountNo()) + "  ";
					examNoList.add(StoredDatas.getStudentName(member.getAccountNo()));
					finishAnswerList.add(StoredDatas.getStudentBean(member.getAccountNo()));
				}
			}
		}

		// Example: 18 rows left after removal and 2 unfinished ids give "完成情况:18/20".
		String finishInfo = "完成情况:" + datas.size() + "/" + (datas.size() + unFinishCount);

		mView.onFinishListSuccess(finishList, unFinishList, finishInfo, unFinishAnswerList);
		if (!StringUtil.isEmpty(finishList)) {
			LogUtils.file("任务统计已提交学生列表： ", finishList);
		}
		LogUtils.file("任务统计未提交学生列表： ", unFinishList);
		LogUtils.file("任务统计完成情况： ", finishInfo);
		// drawList is passed empty; answerList holds the unfinished names and examNoList the
		// finished names.
		mView.onTaskPersonStatus(new TaskPersonStatus(answerList, drawList, examNoList));
	}

	@Override
	public void getApiDeployScore() {
		// Requests the deploy score for the current account and class, and hands the response to
		// the view. A network failure is ignored. LocalAward calls this after each award to
		// refresh the available score.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("interUser", "runLfb");
			jsonObject.put("interPwd", InterfaceParameters.interPwd);
			jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
			jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
			jsonObject.put("accountNo", CommonDatas.getAccountId());
			jsonObject.put("classId", CommonDatas.getClassId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only the errors reported by the server reach the user, as a tip.
		new ApiDeployScore().getDeployScore(jsonObject.toString(), new ApiCallback<DeployScoreResponse>() {
			@Override
			public void onSuccess(DeployScoreResponse response) {
				mView.onGetDeployScoreSuccess(response);
			}

			@Override
			public void onError(String msg) {
				mView.onShowTip(msg);
			}

			@Override
			public void onFailure() {

			}
		});
	}

	@Override
	public void setFullMarksStudents(final String types, final EvaluationStudentExamAdapter mStuAdapter) {
		// Awards the students ticked in the adapter's check list. A row counts only if its flag is
		// set and StoredDatas knows the student's name. The view's student stat list must be
		// non-empty, otherwise nothing happens.
		final List<TaskBonus> taskBonuses = new ArrayList<>();
		if (EmptyUtils.isEmpty(mView.getStudentStatsList())) {
			return;
		}
		classStudentName = "";
		classStudentId = new ArrayList<>();
		String idString = "";
		// For each selected row, a bonus entry, an id in the pipe-joined string and a string id in
		// classStudentId are added in the same step, so the three stay aligned.
		for (int i = 0; i < mStuAdapter.checkList.size(); i++) {
			if (mStuAdapter.checkList.get(i).isBo() && StringUtil.isNotEmpty(StoredDatas.getStudentName(mStuAdapter.checkList.get(i).getId()))) {
				taskBonuses.add(new TaskBonus(mStuAdapter.checkList.get(i).getId(), StoredDatas.getStudentName(mStuAdapter.checkList.get(i).getId())));
				idString += mStuAdapter.checkList.get(i).getId() + "|";
				classStudentId.add(mStuAdapter.checkList.get(i).getId() + "");
			}
		}
		if (EmptyUtils.isEmpty(taskBonuses)) {
			ToastUtils.showShortToast("请选择学生！");
			return;
		}
		// A zero task score stops the award before any request is sent.
		if (mView.getTaskScore() == 0) {
			ToastUtils.showShortToast("请选择分数！");
			return;
		}
		// For type T01 the score must not exceed the view's total, and a total of 0 also blocks.
		// Other types skip this limit.
		if (types.equals("T01")) {
			if(mView.getTotal()==0||mView.getTaskScore() > mView.getTotal()) {
				ToastUtils.showShortToast("今日可用分数不足！");
				return;
			}
		}

		final JSONArray classStuList = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("interUser", "runLfb");
			jsonObject.put("interPwd", InterfaceParameters.interPwd);
			jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
			jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
			jsonObject.put("type", types);
			jsonObject.put("score", mView.getTaskScore());
			jsonObject.put("subjectType",CommonDatas.getSubjectType());
			jsonObject.put("taskId", mView.getTaskId());
			jsonObject.put("teacherName",CommonDatas.getUserName());
			jsonObject.put("taskName", Constants.KEY_TASK_NAME);
			jsonObject.put("termType", "T02");
			jsonObject.put("classId", CommonDatas.getClassId());

			jsonObject.put("groupIdList", "");
			// The trailing pipe is removed. For example, ids 101 and 102 build "101|102|" and send
			// "101|102". The empty-selection return above ensures the string is not empty.
			jsonObject.put("accountNoList", idString.substring(0, idString.length() - 1));
			// Each recipient gets an entry with id, name and the same score. LocalAward later
			// writes these entries into the local performance cache.
			for (int i = 0; i < taskBonuses.size(); i++) {
				classStudentName = classStudentName + taskBonuses.get(i).getName() + "、";
				JSONObject object = new JSONObject();
				object.put("userId", taskBonuses.get(i).getId());
				object.put("userName", taskBonuses.get(i).getName());
				object.put("score", mView.getTaskScore());
				classStuList.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.file("任务奖励学生列表" + getLogString(jsonObject));
		new ApiTaskAwardStudent().TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
				// Only T01 resets the check list and runs the local award here. The check list is
				// reset with the view's stat list on success, on error and on failure.
				if (types.equals("T01")) {
					mStuAdapter.setCheckList(mView.getStudentStatsList());
					LocalAward(classStuList, "comple", types, classStudentId, classStudentName, classStudentName+"被老师奖励","full");
				}
			}

			@Override
			public void onError(String msg) {
				ToastUtils.showShortToast(msg);
				LogUtils.file("奖励失败！" + msg);
				mStuAdapter.setCheckList(mView.getStudentStatsList());
			}

			@Override
			public void onFailure() {
				ToastUtils.showShortToast("网络错误，请稍候重试！");
				mStuAdapter.setCheckList(mView.getStudentStatsList());
			}
		});
	}

	@Override
	public void setGroupStudents(String type) {
		// Awards every student in the groups ticked in the view's section list. Group ids are
		// collected first, then members are matched from the view's stat list by group id.
		List<TaskStudent> taskStudents = new ArrayList<>();
		List<String> groupList = new ArrayList<>();
		String newGrounpStr = "";
		String idString = "";
		if (EmptyUtils.isEmpty(mView.getStudentStatsList())) {
			return;
		}
		groupStudentName = "";
		groupStudentId = new ArrayList<>();
		// Section entries with the group flag set add their group id once. groupList keeps the ids
		// as strings, so they can be compared with the member group ids converted the same way.
		for (int i = 0; i < mView.getNewSectionList().size(); i++) {
			if (mView.getNewSectionList().get(i).isGroupCheck() && !groupList.contains(mView.getNewSectionList().get(i).getGroupId() + "")) {
				newGrounpStr += mView.getNewSectionList().get(i).getGroupId() + "|";
				groupList.add(mView.getNewSectionList().get(i).getGroupId() + "");
			}
		}
		// Members are drawn from the stat list, which after a stat load holds finished students
		// only.
		if (EmptyUtils.isNotEmpty(mView.getMStudentStatList())) {
			for (ExamstatBean member : mView.getMStudentStatList()) {
				if (groupList.contains(member.getGroupId() + "")) {
					TaskStudent taskStudent = new TaskStudent();
					taskStudent.setId(member.getAccountNo());
					taskStudent.setGroupName(member.getGroupName());
					taskStudent.setGroupId(member.getGroupId());
					taskStudents.add(taskStudent);
					idString += member.getAccountNo() + "|";
				}
			}
		}
		// No matching members means no valid group was chosen. Because a member can only match a
		// collected group id, reaching the join below means both id strings are non-empty.
		if (taskStudents.size() == 0) {
			ToastUtils.showShortToast("请选择小组！");
			return;
		}
		// A name is set only when StoredDatas resolves it, so an unresolved member keeps an unset
		// name in the payload.
		for (int j = 0; j < taskStudents.size(); j++) {
			if (StringUtil.isNotEmpty(StoredDatas.getStudentName(taskStudents.get(j).getId()))) {
				taskStudents.get(j).setName(StoredDatas.getStudentName(taskStudents.get(j).getId()));
			}
		}
		if (mView.getTaskScore() == 0) {
			ToastUtils.showShortToast("请选择分数！");
			return;
		}
		if (type.equals("T01")) {
			if(mView.getTotal()==0||mView.getTaskScore() > mView.getTotal()) {
				ToastUtils.showShortToast("今日可用分数不足！");
				return;
			}
		}

		final JSONArray classStuList = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("interUser", "runLfb");
			jsonObject.put("interPwd", InterfaceParameters.interPwd);
			jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
			jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());

			jsonObject.put("type", type);
			jsonObject.put("score", mView.getTaskScore());
			jsonObject.put("subjectType", CommonDatas.getSubjectType());
			jsonObject.put("taskId", mView.getTaskId());
			jsonObject.put("teacherName", CommonDatas.getUserName());
			jsonObject.put("taskName", Constants.KEY_TASK_NAME);
			jsonObject.put("termType", "T02");
			jsonObject.put("classId", CommonDatas.getClassId());

			// Both pipe-joined lists lose their last separator, for example "5|7|" becomes "5|7".
			jsonObject.put("groupIdList", newGrounpStr.substring(0, newGrounpStr.length() - 1));
			jsonObject.put("accountNoList", idString.substring(0, idString.length() - 1));
			for (int i = 0; i < taskStudents.size(); i++) {
				groupStudentId.add(taskStudents.get(i).getId() + "");
				groupStudentName = groupStudentName + taskStudents.get(i).getName() + "、";
				JSONObject object = new JSONObject();
				object.put("userId", taskStudents.get(i).getId());
				object.put("userName", taskStudents.get(i).getName());
				object.put("score", mView.getTaskScore());
				classStuList.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.file("口语评测---任务奖励学生列表" + getLogString(jsonObject));

		new ApiTaskAwardStudent().TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
				// The local message removes the last "、" from the names and adds the reward or
				// deduction suffix depending on whether type is T01. LocalAward removes its own
				// trailing character from the raw names.
				LocalAward(classStuList, "group", type, groupStudentId, groupStudentName, type.equals("T01") ? (groupStudentName.substring(0, groupStudentName.length() - 1) + "被老师奖励") : (groupStudentName.substring(0, groupStudentName.length() - 1) + "被老师减分"), "common");
			}

			@Override
			public void onError(String msg) {
				ToastUtils.showShortToast(msg);
				LogUtils.file("口语评测---奖励失败！" + msg);
			}

			@Override
			public void onFailure() {
				ToastUtils.showShortToast("网络错误，请稍候重试！");
			}
		});
	}


	@Override
	public void setClassStudents(final String type, final EvaluationStudentExamAdapter mStuAdapter) {
		// Same selection and checks as setFullMarksStudents, but the local award uses the "class"
		// cache layout for any type, with a message that depends on the type.
		final List<TaskBonus> taskBonuses = new ArrayList<>();
		if (EmptyUtils.isEmpty(mView.getStudentStatsList())) {
			return;
		}
		classStudentName = "";
		classStudentId = new ArrayList<>();
		String idString = "";
		for (int i = 0; i < mStuAdapter.checkList.size(); i++) {
			if (mStuAdapter.checkList.get(i).isBo() && StringUtil.isNotEmpty(StoredDatas.getStudentName(mStuAdapter.checkList.get(i).getId()))) {
				taskBonuses.add(new TaskBonus(mStuAdapter.checkList.get(i).getId(), StoredDatas.getStudentName(mStuAdapter.checkList.get(i).getId())));
				idString += mStuAdapter.checkList.get(i).getId() + "|";
				classStudentId.add(mStuAdapter.checkList.get(i).getId() + "");
			}
		}
		if (taskBonuses.size() == 0) {
			ToastUtils.showShortToast("请选择学生！");
			return;
		}
		if (mView.getTaskScore() == 0) {
			ToastUtils.showShortToast("请选择分数！");
			return;
		}
		if (type.equals("T01")) {
			if(mView.getTotal()==0||mView.getTaskScore() > mView.getTotal()) {
				ToastUtils.showShortToast("今日可用分数不足！");
				return;
			}
		}

		final JSONArray classStuList = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("interUser", "runLfb");
			jsonObject.put("interPwd", InterfaceParameters.interPwd);
			jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
			jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
			jsonObject.put("type", type);
			jsonObject.put("score", mView.getTaskScore());
			jsonObject.put("subjectType", CommonDatas.getSubjectType());
			jsonObject.put("taskId", mView.getTaskId());
			jsonObject.put("teacherName", CommonDatas.getUserName());
			jsonObject.put("taskName", Constants.KEY_TASK_NAME);
			jsonObject.put("termType", "T02");
			jsonObject.put("classId", CommonDatas.getClassId());
			jsonObject.put("groupIdList", "");
			jsonObject.put("accountNoList", idString.substring(0, idString.length() - 1));
			for (int i = 0; i < taskBonuses.size(); i++) {
				classStudentName = classStudentName + taskBonuses.get(i).getName() + "、";
				JSONObject object = new JSONObject();
				object.put("userId", taskBonuses.get(i).getId());
				object.put("userName", taskBonuses.get(i).getName());
				object.put("score", mView.getTaskScore());
				classStuList.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.file("口语评测---任务奖励学生列表" + getLogString(jsonObject));

		new ApiTaskAwardStudent().TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
				// On success the award is cached and announced before the check list is reset; on
				// error and on failure only the reset runs.
				LocalAward(classStuList, "class", type, classStudentId, classStudentName, type.equals("T01") ? (classStudentName.substring(0, classStudentName.length() - 1) + "被老师奖励") : (classStudentName.substring(0, classStudentName.length() - 1) + "被老师减分"), "common");
				mStuAdapter.setCheckList(mView.getStudentStatsList());

			}

			@Override
			public void onError(String msg) {
				ToastUtils.showShortToast(msg);
				LogUtils.file("奖励失败！" + msg);
				mStuAdapter.setCheckList(mView.getStudentStatsList());

			}

			@Override
			public void onFailure() {
				ToastUtils.showShortToast("网络错误，请稍候重试！");
				mStuAdapter.setCheckList(mView.getStudentStatsList());
			}
		});
	}


	@Override
	public void unfinishedAward() {
		// Deducts the chosen score from every student in unFinishAnswerList, which the last stat
		// load filled with named unfinished students. The type is fixed to T02 and no daily-total
		// check runs.
		if (EmptyUtils.isEmpty(unFinishAnswerList)) {
			ToastUtils.showShortToast("请选择分数！");
			return;
		}
		if (mView.getTaskScore() == 0) {
			ToastUtils.showShortToast("请选择分数！");
			return;
		}
		classStudentId = new ArrayList<>();
		String idString = "";
		// ids and names come from the same list in the same order, so the payload entries match
		// classStudentId position by position.
		for (int i = 0; i < unFinishAnswerList.size(); i++) {
			idString += unFinishAnswerList.get(i).getAccountNo() + "|";
			classStudentId.add(unFinishAnswerList.get(i).getAccountNo() + "");
		}
		final JSONArray classStuList = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("interUser", "runLfb");
			jsonObject.put("interPwd", InterfaceParameters.interPwd);
			jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
			jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
			// The type is hard-coded, so this path always sends a deduction, whatever the view is
			// set to.
			jsonObject.put("type", "T02");
			jsonObject.put("score", mView.getTaskScore());
			jsonObject.put("subjectType",CommonDatas.getSubjectType());
			jsonObject.put("taskId", mView.getTaskId());
			jsonObject.put("teacherName",CommonDatas.getUserName());
			jsonObject.put("taskName", Constants.KEY_TASK_NAME);
			jsonObject.put("termType", "T02");
			jsonObject.put("classId", CommonDatas.getClassId());

			jsonObject.put("groupIdList", "");
			jsonObject.put("accountNoList", idString.substring(0, idString.length() - 1));

			classStudentName = "";
			for (int i = 0; i < unFinishAnswerList.size(); i++) {
				classStudentName = classStudentName + unFinishAnswerList.get(i).getStudentName() + "、";
				JSONObject object = new JSONObject();
				object.put("userId", unFinishAnswerList.get(i).getAccountNo());
				object.put("userName", unFinishAnswerList.get(i).getStudentName());
				object.put("score", mView.getTaskScore());
				classStuList.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.file("任务奖励学生列表" + getLogString(jsonObject));
		new ApiTaskAwardStudent().TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				// Here the local award runs before the EventBus post, and the message lists the
				// names without the trailing "、".
				LocalAward(classStuList, "unfinish", "T02", classStudentId, classStudentName, "未完成任务减分，学生名单：" + classStudentName.substring(0, classStudentName.length() - 1), "improve");
				EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
			}

			@Override
			public void onError(String msg) {
				ToastUtils.showShortToast(msg);
				LogUtils.file("奖励失败！" + msg);
			}

			@Override
			public void onFailure() {
				ToastUtils.showShortToast("网络错误，请稍候重试！");
			}
		});
	}


	@Override
	public void setNewFullMarksStudents(final String types, ArrayList<TaskStudentStatBean> statStudents, float score, String resourceType) {
		// Awards every student whose row score equals the given score. A score of 0 selects no
		// one, so the "no full-mark students" tip is shown. Tips go through the view instead of
		// toasts.
		final List<TaskBonus> taskBonuses = new ArrayList<>();
		if (EmptyUtils.isEmpty(statStudents)) {
			return;
		}
		classStudentName = "";
		// A local list shadows the field, so a full-mark award leaves the classStudentId field
		// unchanged, and the callback uses this list.
		final ArrayList<String> classStudentId = new ArrayList<>();
		String idString = "";
		for (int i = 0; i < statStudents.size(); i++) {
			// The scores are compared with exact equality, so a student is chosen only if the
			// stored score matches the given value exactly.
			if (statStudents.get(i).getScore() == score && score != 0) {
				taskBonuses.add(new TaskBonus(statStudents.get(i).getAccountNo(), statStudents.get(i).getName()));
				idString += statStudents.get(i).getAccountNo() + "|";
				classStudentId.add(statStudents.get(i).getAccountNo() + "");
			}
		}

		if (EmptyUtils.isEmpty(classStudentId)) {
			mView.onShowTip("该任务没有满分的学生！");
			return;
		}

		if (mView.getTaskScore() == 0) {
			mView.onShowTip("请选择分数！");
			return;
		}
		if (types.equals("T01")) {
			if(mView.getTotal()==0||mView.getTaskScore() > mView.getTotal()) {
				mView.onShowTip("今日可用分数不足！");
				return;
			}
		}

		final JSONArray classStuList = new JSONArray();

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("interUser", "runLfb");
			jsonObject.put("interPwd", InterfaceParameters.interPwd);
			jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
			jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
			jsonObject.put("type", types);
			jsonObject.put("score", mView.getTaskScore());
			jsonObject.put("subjectType",CommonDatas.getSubjectType());
			jsonObject.put("taskId", mView.getTaskId());
			jsonObject.put("teacherName", CommonDatas.getUserName());
			jsonObject.put("taskName", Constants.KEY_TASK_NAME);
			jsonObject.put("termType", "T02");
			jsonObject.put("classId", CommonDatas.getClassId());
			jsonObject.put("accountNoList", idString.substring(0, idString.length() - 1));
			for (int i = 0; i < taskBonuses.size(); i++) {
				classStudentName = classStudentName + taskBonuses.get(i).getName() + "、";
				JSONObject object = new JSONObject();
				object.put("userId", taskBonuses.get(i).getId());
				object.put("userName", taskBonuses.get(i).getName());
				object.put("score", mView.getTaskScore());
				classStuList.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.file("任务奖励学生列表" + getLogString(jsonObject));
		LogUtils.info("任务奖励学生列表" + getLogString(jsonObject));
		LogUtils.info("任务奖励学生姓名" + classStuList.toString());

		new ApiTaskAwardStudent().TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
				if (types.equals("T01")) {
					LocalAward(classStuList, "comple", types, classStudentId, classStudentName, classStudentName+"被老师奖励","full");
				}
			}

			@Override
			public void onError(String msg) {
				mView.onShowTip(msg);
				LogUtils.file("奖励失败！" + msg);
			}

			@Override
			public void onFailure() {
				mView.onShowTip("网络错误，请稍候重试！");
			}
		});
	}

	//日志用，去掉接口密码
	private String getLogString(JSONObject jsonObject) {
		// Copies the request by serializing and parsing it, so removing interPwd does not change
		// the object that is sent next.
		try {
			JSONObject logObject = new JSONObject(jsonObject.toString());
			logObject.remove("interPwd");
			return logObject.toString();
		} catch (JSONException e) {
			// If the copy cannot be parsed, an empty string is logged instead.
			return "";
		}
	}

	/**
	 * Reads the cached "classPerformanceInfo" value and, if the code is "0", appends this award's
	 * entries to it. Errors and failures are ignored, so the award itself is not affected.
	 */
	private void getPerformanceInfo(final JSONArray classStuList, final String classType, final String taskType) {
		new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				// The cache is written back only after a successful read, so a failed read leaves
				// it unchanged.
				if ("0".equals(response.getCode())) {
					cachePerformanceInfo(classStuList, response.getValue(), classType, taskType);
					LogUtils.file("获取本节课课堂表现内容" + String.valueOf(classStuList) + response.getValue());
				}
			}

			@Override
			public void onError(String msg) {

			}

			@Override
			public void onFailure() {

			}
		});
	}

	/**
	 * Adds one cache item per recipient to the existing JSON array and saves the whole array.
	 * classType picks the layout: "group" goes under groupInfo, and the other types go under
	 * personalInfo.courseCompleteInfo. Only "unfinish" uses type S02. An unknown classType adds
	 * nothing but still saves the existing array.
	 */
	private void cachePerformanceInfo(JSONArray classStuList, String value, String classType, String taskType) {
		if (classStuList == null || classStuList.length() == 0)
			return;
		JSONArray cacheJson = null;
		try {
			// A cached "{}" counts as no entries and starts a new array. Any other value must
			// parse as a JSON array, otherwise cacheJson stays null and nothing is saved.
			if ("{}".equals(value)) {
				cacheJson = new JSONArray();
			} else {
				cacheJson = new JSONArray(value);
			}
			// "comple" and "class" build the same structure; their names differ only in the local
			// variables.
			if (classType.equals("comple")) {
				for (int i = 0; i < classStuList.length(); i++) {
					JSONObject item = new JSONObject();
					JSONObject personalInfo = new JSONObject();
					JSONObject courseCompleteInfo = new JSONObject();
					item.put("userId", classStuList.getJSONObject(i).optString("userId"));
					item.put("userName", classStuList.getJSONObject(i).optString("userName"));
					personalInfo.put("name", "课程任务");
					courseCompleteInfo.put("Type", "S01");
					// For types other than T01, the score is turned into a negative string by
					// prefixing "-". For example, a score of "2" is stored as "-2".
					if (taskType.equals("T01")) {
						courseCompleteInfo.put("score", classStuList.getJSONObject(i).optString("score"));
					} else {
						courseCompleteInfo.put("score", "-" + classStuList.getJSONObject(i).optString("score"));
					}
					personalInfo.put("courseCompleteInfo", courseCompleteInfo);
					item.put("personalInfo", personalInfo);
					// With org.json, putting null removes the key, so perPerformanceInfo is left
					// out of the item.
					item.put("perPerformanceInfo", null);
					cacheJson.put(item);
				}
			} else if (classType.equals("group")) {
				for (int i = 0; i < classStuList.length(); i++) {
					JSONObject item = new JSONObject();
					JSONObject groupInfo = new JSONObject();
					JSONObject groupCourseInfo = new JSONObject();
					item.put("userId", classStuList.getJSONObject(i).optString("userId"));
					item.put("userName", classStuList.getJSONObject(i).optString("userName"));
					groupInfo.put("name", "课程任务");
					groupCourseInfo.put("Type", "S01");
					if (taskType.equals("T01")) {
						groupCourseInfo.put("score", classStuList.getJSONObject(i).optString("score"));
					} else {
						groupCourseInfo.put("score", "-" + classStuList.getJSONObject(i).optString("score"));
					}
					groupInfo.put("groupCourseInfo", groupCourseInfo);
					item.put("groupInfo", groupInfo);
					item.put("groupPerformanceInfo", null);
					cacheJson.put(item);
				}
			} else if (classType.equals("class")) {
				for (int i = 0; i < classStuList.length(); i++) {
					JSONObject item = new JSONObject();
					JSONObject personalInfo = new JSONObject();
					JSONObject classInfo = new JSONObject();
					item.put("userId", classStuList.getJSONObject(i).optString("userId"));
					item.put("userName", classStuList.getJSONObject(i).optString("userName"));
					personalInfo.put("name", "课程任务");
					classInfo.put("Type", "S01");
					if (taskType.equals("T01")) {
						classInfo.put("score", classStuList.getJSONObject(i).optString("score"));
					} else {
						classInfo.put("score", "-" + classStuList.getJSONObject(i).optString("score"));
					}
					personalInfo.put("courseCompleteInfo", classInfo);
					item.put("personalInfo", personalInfo);
					item.put("perPerformanceInfo", null);
					cacheJson.put(item);
				}
			} else if (classType.equals("unfinish")) {
				for (int i = 0; i < classStuList.length(); i++) {
					JSONObject item = new JSONObject();
					JSONObject personalInfo = new JSONObject();
					JSONObject classInfo = new JSONObject();
					item.put("userId", classStuList.getJSONObject(i).optString("userId"));
					item.put("userName", classStuList.getJSONObject(i).optString("userName"));
					personalInfo.put("name", "课程任务");
					// S02 marks entries from the unfinished-task deduction; every other branch
					// writes S01.
					classInfo.put("Type", "S02");
					if (taskType.equals("T01")) {
						classInfo.put("score", classStuList.getJSONObject(i).optString("score"));
					} else {
						classInfo.put("score", "-" + classStuList.getJSONObject(i).optString("score"));
					}
					personalInfo.put("courseCompleteInfo", classInfo);
					item.put("personalInfo", personalInfo);
					item.put("perPerformanceInfo", null);
					cacheJson.put(item);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// cacheJson is null only when the cached value failed to parse, so an exception raised
		// later keeps the items already added and still saves them.
		if (cacheJson == null) {
			return;
		}

		LogUtils.file("缓存本节课奖励信息到主控机" + cacheJson.toString());
		// The full array replaces the stored value under the same key it was read from.
		LocalControlUtils.saveClassInfo("classPerformanceInfo", cacheJson.toString());
	}

	//向主控机发送本地奖励
	private void LocalAward(JSONArray classStuList, final String classType, final String taskType, final List<String> studentId, String awardName, String message, final String messageType) {
		// Sends the award to the local control endpoint and, on success, shows the result dialog,
		// adds a classroom detail entry and reloads the deploy score. The cache update starts here
		// as well, and it does not wait for the send result.
		AwardBean bean = new AwardBean();
		bean.setStudentId(studentId);
		bean.setScore(mView.getTaskScore());
		bean.setCommon(true);
		bean.setType(taskType);
		// The cache update runs on its own request; a failure of the local send below does not
		// undo it.
		getPerformanceInfo(classStuList, classType, taskType);
		if (taskType.equals("T01")) {
			bean.setLabelName("做得真棒");
			// awardName ends in "、", which is removed before the signed score is added. For
			// example, "A、B、" with score 2 gives "A、B被老师奖励+2". An empty awardName would make the
			// substring throw.
			bean.setMessage(awardName.substring(0, awardName.length() - 1) + "被老师奖励+" + mView.getTaskScore());
		} else {
			bean.setLabelName("继续努力喔");
			bean.setMessage(awardName.substring(0, awardName.length() - 1) + "被老师减分-" + mView.getTaskScore());
		}

		// The bean is serialized with Gson and sent as an "AwardNew" message with "M03". Its
		// errors show a toast, and failures are ignored.
		new LocalApiCurrency().Currency("AwardNew", new Gson().toJson(bean), "M03", CommonDatas.getAccountId(), "", new ApiCallback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				if (taskType.equals("T01")) {
					mView.showAwardSuccessDialog("T01", studentId, "做得真好", mView.getTaskScore(), messageType);
					LocalControlUtils.addClassroomDetailInfo("O08", "", message);
				} else {
					mView.showAwardSuccessDialog("T02", studentId, "继续努力喔", -mView.getTaskScore(), messageType);
					LocalControlUtils.addClassroomDetailInfo("O09", "", message);
				}
				// The deploy score is reloaded only after the local send succeeds, so the shown
				// remaining score updates after a full award.
				getApiDeployScore();
			}

			@Override
			public void onError(String msg) {
				ToastUtils.showShortToast(msg);
			}

			@Override
			public void onFailure() {

			}
		});
	}

	/**
	 * Builds the four adapter rows as title and list pairs: not started first, then completed. A
	 * null status gives the same shape with zero counts and empty lists.
	 */
	public List<TaskPersonStatusAdapter.TaskStatus> wrapperTaskPersonStatus(TaskPersonStatus status) {
		List<TaskPersonStatusAdapter.TaskStatus> statusList = new ArrayList<>();
		if (status == null) {
			statusList.add(new TaskPersonStatusAdapter.TaskStatus("未开始0人"));
			statusList.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
			statusList.add(new TaskPersonStatusAdapter.TaskStatus("已完成0人"));
			statusList.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
		} else {
			handleTaskPersonStatus(statusList, status.getNoStartList(), "未开始");
			handleTaskPersonStatus(statusList, status.getCompleteList(), "已完成");
		}
		return statusList;
	}

	/**
	 * Adds a count title and then the name list. Example: three names under "已完成" give "已完成3人"
	 * followed by those names; null or empty gives "已完成0人" with an empty list.
	 */
	private void handleTaskPersonStatus(List<TaskPersonStatusAdapter.TaskStatus> statusList, List<String> statusName, String name) {
		if (statusName == null || statusName.isEmpty()) {
			statusList.add(new TaskPersonStatusAdapter.TaskStatus(name + "0人"));
			statusList.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
		} else {
			statusList.add(new TaskPersonStatusAdapter.TaskStatus(name + statusName.size() + "人"));
			statusList.add(new TaskPersonStatusAdapter.TaskStatus(statusName));
		}
	}


	@Override
	public void setNewGroupStudents(String type, final ArrayList<TaskStudentStatBean> statStudents) {
		// Awards whole groups picked in the table rows. Every row of a picked group is included,
		// whether or not its own check is set. Groups whose selected member count equals the
		// stored roster size are also sent as group ids.
		List<TaskStudent> mGroupStudentList = new ArrayList<>();
		if (EmptyUtils.isEmpty(statStudents)) {
			return;
		}
		groupStudentName = "";
		String fullGroupIds = "";
		groupStudentId = new ArrayList<>();
		Map<Integer, List<TaskStudent>> groupMap = new HashMap<>();
		String idString = "";

		for (int i = 0; i < statStudents.size(); i++) {
			// Rows with group id 0 are skipped as pick points, so ungrouped students are only sent
			// when a row in their group id is picked.
			if (!statStudents.get(i).isGroupCheck() || statStudents.get(i).getGroupId() == 0) {
				continue;
			}
			// The map makes each group collected once. The inner scan adds every row with that
			// group id to the id string and the student list, in row order.
			if (!groupMap.containsKey(statStudents.get(i).getGroupId())) {
				List<TaskStudent> taskStudents = new ArrayList<>();
				for (int j = 0; j < statStudents.size(); j++) {
					if (statStudents.get(j).getGroupId() == statStudents.get(i).getGroupId()) {
						TaskStudent taskStudent = new TaskStudent();
						idString += statStudents.get(j).getAccountNo() + "|";
						taskStudent.setId(statStudents.get(j).getAccountNo());
						taskStudent.setGroupName(statStudents.get(j).getGroupName());
						taskStudent.setGroupId(statStudents.get(j).getGroupId());
						mGroupStudentList.add(taskStudent);
						taskStudents.add(taskStudent);
					}
				}
				groupMap.put(statStudents.get(i).getGroupId(), taskStudents);
			}
		}
		// A group counts as full when the stored roster for that id has as many students as were
		// collected here. Example: a roster of 4 and 4 rows gives "id|".
		for (Map.Entry<Integer, List<TaskStudent>> entry : groupMap.entrySet()) {
			List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean> classSubGroupStudentBeans = StoredDatas.getGroupStudent(entry.getKey() + "");
			if (classSubGroupStudentBeans != null && classSubGroupStudentBeans.size() == entry.getValue().size()) {
				fullGroupIds += entry.getKey() + "|";
			}
		}
		if (mGroupStudentList.size() == 0) {
			mView.onShowTip("请选择小组！");
			return;
		}
		for (int j = 0; j < mGroupStudentList.size(); j++) {
			mGroupStudentList.get(j).setName(StoredDatas.getStudentName(mGroupStudentList.get(j).getId()));
		}
		if (mView.getTaskScore() == 0) {
			mView.onShowTip("请选择分数！");
			return;
		}
		if (type.equals("T01")) {
			if(mView.getTotal()==0||mView.getTaskScore() > mView.getTotal()) {
				mView.onShowTip("今日可用分数不足！");
				return;
			}
		}
		final JSONArray classStuList = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		// hasGroup decides three things: whether groupIdList and hasGroup H01 are sent, whether
		// each entry carries the group name and id, and whether the local cache uses the "group"
		// or the "class" layout.
		boolean hasGroup = !TextUtils.isEmpty(fullGroupIds);
		try {
			jsonObject.put("interUser", "runLfb");
			jsonObject.put("interPwd", InterfaceParameters.interPwd);
			jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
			jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
			jsonObject.put("type", type);
			jsonObject.put("score", mView.getTaskScore());
			jsonObject.put("subjectType", CommonDatas.getSubjectType());
			jsonObject.put("taskId", mView.getTaskId());
			jsonObject.put("teacherName", CommonDatas.getUserName());
			jsonObject.put("taskName", Constants.KEY_TASK_NAME);
			jsonObject.put("termType", "T02");
			jsonObject.put("classId", CommonDatas.getClassId());
			// Without a full group, only account numbers are sent and no group id list is
			// included.
			if (hasGroup) {
				jsonObject.put("groupIdList", fullGroupIds.substring(0, fullGroupIds.length() - 1));
				jsonObject.put("hasGroup", "H01");
			}
			jsonObject.put("accountNoList", idString.substring(0, idString.length() - 1));
			for (int i = 0; i < mGroupStudentList.size(); i++) {
				groupStudentId.add(mGroupStudentList.get(i).getId() + "");
				groupStudentName = groupStudentName + mGroupStudentList.get(i).getName() + "、";
				JSONObject object = new JSONObject();
				object.put("userId", mGroupStudentList.get(i).getId());
				object.put("userName", mGroupStudentList.get(i).getName());
				object.put("score", mView.getTaskScore());
				if (hasGroup) {
					object.put("groupName", mGroupStudentList.get(i).getGroupName());
					object.put("groupId", mGroupStudentList.get(i).getGroupId());
				}
				classStuList.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.file("任务奖励学生列表" + getLogString(jsonObject));
		LogUtils.info("任务奖励学生列表" + getLogString(jsonObject));
		LogUtils.info("任务奖励学生姓名" + classStuList.toString());
		new ApiTaskAwardStudent().TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
				// The layout is chosen from the same flag that shaped the request, so the request
				// and the cache agree.
				String groupType = hasGroup ? "group" : "class";
				LocalAward(classStuList, groupType, type, groupStudentId, groupStudentName, type.equals("T01") ? (groupStudentName.substring(0, groupStudentName.length() - 1) + "被老师奖励") : (groupStudentName.substring(0, groupStudentName.length() - 1) + "被老师减分"), "common");
			}

			@Override
			public void onError(String msg) {
				mView.onShowTip(msg);
				LogUtils.file("奖励失败！" + msg);
			}

			@Override
			public void onFailure() {
				mView.onShowTip("网络错误，请稍候重试！");
			}
		});
	}

	@Override
	public void setNewClassStudents(final String type, final ArrayList<TaskStudentStatBean> statStudents) {
		// Awards the rows whose check flag is set, keeping only students that StoredDatas has a
		// bean for. On success it writes to the "class" cache layout for any type.
		final List<TaskBonus> taskBonuses = new ArrayList<>();
		if (EmptyUtils.isEmpty(statStudents)) {
			return;
		}
		classStudentName = "";
		classStudentId = new ArrayList<>();
		String idString = "";
		for (int i = 0; i < statStudents.size(); i++) {
			// A row counts only if it is checked and the student is known locally, so checked
			// unknown students are left out without notice.
			if (statStudents.get(i).isCheck() && EmptyUtils.isNotEmpty(StoredDatas.getStudentBean(statStudents.get(i).getAccountNo()))) {
				// The name comes from the table row, which setStuRV may have given a reward suffix
				// such as "(3)", and that suffix is sent and cached with the name.
				taskBonuses.add(new TaskBonus(statStudents.get(i).getAccountNo(), statStudents.get(i).getName()));
				idString += statStudents.get(i).getAccountNo() + "|";
				classStudentId.add(statStudents.get(i).getAccountNo() + "");
			}
		}
		if (EmptyUtils.isEmpty(taskBonuses)) {
			mView.onShowTip("请选择学生！");
			return;
		}
		if (mView.getTaskScore() == 0) {
			mView.onShowTip("请选择分数！");
			return;
		}
		if (type.equals("T01")) {
			if(mView.getTotal()==0||mView.getTaskScore() > mView.getTotal()) {
				mView.onShowTip("今日可用分数不足！");
				return;
			}
		}

		final JSONArray classStuList = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("interUser", "runLfb");
			jsonObject.put("interPwd", InterfaceParameters.interPwd);
			jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
			jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
			jsonObject.put("type", type);
			jsonObject.put("score", mView.getTaskScore());
			jsonObject.put("subjectType", CommonDatas.getSubjectType());
			jsonObject.put("taskId", mView.getTaskId());
			jsonObject.put("teacherName", CommonDatas.getUserName());
			jsonObject.put("taskName", Constants.KEY_TASK_NAME);
			jsonObject.put("termType", "T02");
			jsonObject.put("classId", CommonDatas.getClassId());
			jsonObject.put("accountNoList", idString.substring(0, idString.length() - 1));
			for (int i = 0; i < taskBonuses.size(); i++) {
				classStudentName = classStudentName + taskBonuses.get(i).getName() + "、";
				JSONObject object = new JSONObject();
				object.put("userId", taskBonuses.get(i).getId());
				object.put("userName", taskBonuses.get(i).getName());
				object.put("score", mView.getTaskScore());
				classStuList.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.file("任务奖励学生列表" + getLogString(jsonObject));
		LogUtils.info("任务奖励学生列表" + getLogString(jsonObject));
		LogUtils.info("任务奖励学生姓名" + classStuList.toString());
		new ApiTaskAwardStudent().TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
				LocalAward(classStuList, "class", type, classStudentId, classStudentName, type.equals("T01") ? (classStudentName.substring(0, classStudentName.length() - 1) + "被老师奖励") : (classStudentName.substring(0, classStudentName.length() - 1) + "被老师减分"), "common");
			}

			@Override
			public void onError(String msg) {
				mView.onShowTip(msg);
				LogUtils.file("奖励失败！" + msg);
			}

			@Override
			public void onFailure() {
				mView.onShowTip("网络错误，请稍候重试！");
			}
		});
	}
}
