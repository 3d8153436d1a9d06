/*
 * Passes each data-record request to the "dataDAO" bean. It calls init() on the DataVO first in
 * every method except the count, and deleteData also sets delYn to "Y". DAO results and row counts
 * are returned unchanged.
 */
package com.evvirio.eai.web.admin.storage.service.impl;

import com.evvirio.eai.web.admin.storage.dao.DataDAO;
import com.evvirio.eai.web.admin.storage.service.DataService;
import com.evvirio.eai.web.admin.storage.vo.DataVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DataServiceImpl implements DataService {

	private static final Logger LOG = LoggerFactory.getLogger(DataServiceImpl.class);

	@Resource(name="dataDAO")
	private DataDAO dataDAO;

	@Override
	public DataVO selectDataListCnt(final DataVO dataVO) throws Exception {

		// The count is the only method that skips init(), so the DAO gets the object exactly as
		// the caller built it.
		return dataDAO.selectDataListCnt(dataVO);
	}

	@Override
	public List<DataVO> selectDataList(final DataVO dataVO) throws Exception {

		// init() runs on the caller's own object, and that same object is then handed to the DAO.
		dataVO.init();

		return dataDAO.selectDataList(dataVO);
	}

	@Override
	public DataVO selectData(final DataVO dataVO) throws Exception {

		dataVO.init();

		return dataDAO.selectData(dataVO);
	}

	@Override
	public int deleteData(final DataVO dataVO) throws Exception {

		dataVO.init();
		// Set after init(), so whatever init() does, the delete statement sees delYn as "Y".
		dataVO.setDelYn("Y");

		return dataDAO.deleteData(dataVO);
	}

	@Override
	public int updateData(final DataVO dataVO) throws Exception {

		dataVO.init();

		return dataDAO.updateData(dataVO);
	}

	@Override
	public int insertData(final DataVO dataVO) throws Exception {

		dataVO.init();

		return dataDAO.insertData(dataVO);
	}

}
