/*
 * Persistence contract for country records: every operation takes a CountryinfoVO as its filter or
 * payload, and each returns either the matching rows or an int from the write.
 */
package com.evvirio.eai.web.admin.countryinfo.dao;

import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;

import java.util.List;

public interface CountryinfoDAO {

	/**
	 * Fully qualified interface name, used as the prefix of every mapper statement id.
	 */
	public static final String NAMESPACE = CountryinfoDAO.class.getName();

	List<CountryinfoVO> selectCountryinfoList(CountryinfoVO countryinfoVO) throws Exception;

	CountryinfoVO selectCountryinfo(CountryinfoVO countryinfoVO) throws Exception;

	int deleteCountryinfo(CountryinfoVO countryinfoVO) throws Exception;

	int updateCountryinfo(CountryinfoVO countryinfoVO) throws Exception;

	int insertCountryinfo(CountryinfoVO countryinfoVO) throws Exception;

	List<CountryinfoVO> selectCountryinfoListForCombo(CountryinfoVO countryinfoVO) throws Exception;

}
