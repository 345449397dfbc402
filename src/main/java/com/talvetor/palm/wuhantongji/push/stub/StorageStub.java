package com.talvetor.palm.wuhantongji.push.stub;

/**
 * Counts of push messages received since the user last opened the inbox, by kind. Implemented by
 * StorageStubImpl.
 */
public interface StorageStub {
	int getMessageCount();

	int getNoticeCount();

	int getReportCount();

	void clearMessages();

	void clearNotices();

	void clearReports();
}
