/*
 * Shows a story's photos in a draggable grid, lets the user add photos or select and delete them,
 * and saves the story through StoryManager after each add, each delete and on every pause. The
 * story comes from the launching intent and is replaced by StoryManager's stored copy with the
 * same id when one exists. A cell whose item is null acts as the add-photo cell. toggleEditMode
 * switches between drag mode and select mode, and calls commitChanges on the adapter when leaving
 * select mode.
 */
package com.torvara.android.view.story;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.torvara.android.R;
import com.torvara.android.model.story.Story;
import com.torvara.android.view.common.BasePhotoPickActivity;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.draggridview.DragGridView;

import java.util.List;

import unnamed.ActivityTracker;
import unnamed.PhotoManageAdapter;
import unnamed.StoryManager;

public class StoryPhotoManageActivity extends BasePhotoPickActivity {
	private DragGridView photoGridView;
	private PhotoManageAdapter photoAdapter;
	private DxlTitleView titleView;
	private boolean editMode;
	private Story story;
	private View bottomLayout;
	private ImageView trashView;

	/**
	 * Cap on photos per story; onPicturesSelected trims each new pick list so the story stays
	 * within it.
	 */
	private int maxPhotoCount = 99;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.story_photo_manage_activity);
		setSwipeBackEnable(false);
		photoGridView = (DragGridView) findViewById(R.id.dragGridView);
		titleView = (DxlTitleView) findViewById(R.id.titleview);
		bottomLayout = findViewById(R.id.bottom_layout);
		trashView = (ImageView) findViewById(R.id.trash);

		// prefer the locally stored copy of the story when one exists
		story = (Story) getIntent().getSerializableExtra("story");
		// The "story" extra must be present, since its id is read here without a null check.
		Story existStory = StoryManager.getStoryById(story.getStoryId());
		if (existStory != null) {
			story = existStory;
		}

		photoAdapter = new PhotoManageAdapter(this, story);
		photoGridView.setAdapter(photoAdapter);

		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null item is the add cell and always opens the picker, whatever the mode;
				// other cells only toggle selection in edit mode, so outside it a tap on a photo
				// does nothing here.
				if (parent.getItemAtPosition(position) == null) {
					pickPicture();
				} else if (editMode) {
					photoAdapter.toggleSelection(position);
				}
			}
		});

		titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
			@Override
			public boolean handleBack() {
				// Returning false leaves back handling to the title view itself.
				return false;
			}

			@Override
			public void onRightButton1Click() {
				toggleEditMode();
			}

			@Override
			public void onRightButton2Click() {

			}
		});

		trashView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing selected the trash button does nothing and shows no prompt.
				if (photoAdapter.getSelectedCount() == 0) {
					return;
				}
				showExcutePopbox("确认删除照片么？照片的描述也会一起被删除哦。", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This listener only leaves edit mode and deletes nothing; the second
						// listener does the deletion.
						toggleEditMode();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Delete first, then leave edit mode so commitChanges sees the result,
						// then save; the screen closes once the story has no photos left.
						photoAdapter.deleteSelected();
						toggleEditMode();
						StoryManager.saveStory(story);

						if (story.getStoryPhotos().size() == 0) {
							finishActivity();
						}
					}
				});
			}
		});
	}

	/**
	 * Dragging is turned off while selecting, so taps in edit mode toggle selection instead of
	 * starting a drag.
	 */
	public void toggleEditMode() {
		if (editMode) {
			editMode = false;
			titleView.setRightBtnText("选择");
			bottomLayout.setVisibility(View.GONE);
			photoGridView.setDraggable(true);
			photoAdapter.commitChanges();
		} else {
			editMode = true;
			titleView.setRightBtnText("取消");
			photoGridView.setDraggable(false);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPicturesSelected(List<String> paths) {
		// Example: with 95 photos stored and 10 picked, remainCount is 4 and only the first 4
		// paths are kept.
		int remainCount = maxPhotoCount - story.getStoryPhotos().size();
		paths = paths.subList(0, Math.min(paths.size(), remainCount));

		story.addStoryPhoto(paths);
		StoryManager.saveStory(story);

		// A fresh adapter is built over the updated story so the grid shows the added photos.
		photoAdapter = new PhotoManageAdapter(this, story);
		photoGridView.setAdapter(photoAdapter);
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregisterActivity();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Persists the story whenever the screen is paused, not only after an add or a delete.
		StoryManager.saveStory(story);
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "故事照片管理页";
	}
}
