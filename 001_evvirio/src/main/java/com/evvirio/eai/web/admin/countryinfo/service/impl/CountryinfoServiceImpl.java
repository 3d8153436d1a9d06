/*
 * Passes each country request to the DAO, calling init() on the VO first. Deletion is logical: it
 * rereads the stored row and writes it back with its delete flag set.
 */
package com.evvirio.eai.web.admin.countryinfo.service.impl;

import com.evvirio.eai.web.admin.countryinfo.dao.CountryinfoDAO;
import com.evvirio.eai.web.admin.countryinfo.service.CountryinfoService;
import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("countryinfoService")
public class CountryinfoServiceImpl implements CountryinfoService {
	private static final Logger LOG = LoggerFactory.getLogger(CountryinfoServiceImpl.class);	
	
	@Resource(name="countryinfoDAO")
	private CountryinfoDAO countryinfoDAO;

	
	@Override
	public List<CountryinfoVO> selectCountryinfoList(CountryinfoVO countryinfoVO) throws Exception {
		countryinfoVO.init();
		return countryinfoDAO.selectCountryinfoList(countryinfoVO);
	}

	@Override
	public CountryinfoVO selectCountryinfo(CountryinfoVO countryinfoVO) throws Exception {
		countryinfoVO.init();
		return countryinfoDAO.selectCountryinfo(countryinfoVO);
	}

	@Override
	public int deleteCountryinfo(CountryinfoVO countryinfoVO) throws Exception {
		// The lookup uses the argument as given, before any init(). The row must exist, because a
		// null result makes the next line throw NullPointerException.
		CountryinfoVO org = countryinfoDAO.selectCountryinfo(countryinfoVO);
		org.setDelYn("Y");
		// init() runs on the loaded row after the flag is set, and the update then writes the
		// whole row back with delYn Y.
		org.init();
		return countryinfoDAO.updateCountryinfo(org);
	}

	@Override
	public int updateCountryinfo(CountryinfoVO countryinfoVO) throws Exception {
		countryinfoVO.init();
		return countryinfoDAO.updateCountryinfo(countryinfoVO);
	}

	@Override
	public int insertCountryinfo(CountryinfoVO countryinfoVO) throws Exception {
		countryinfoVO.init();
		return countryinfoDAO.insertCountryinfo(countryinfoVO);
	}

	@Override
	public List<CountryinfoVO> selectCountryinfoListForCombo(CountryinfoVO countryinfoVO) throws Exception {
		countryinfoVO.init();
		return countryinfoDAO.selectCountryinfoListForCombo(countryinfoVO);
	}

}
