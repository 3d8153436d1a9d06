/*
 * Service contract for country records with the same six operations as the DAO; each write method
 * returns an int count from persistence.
 */
package com.evvirio.eai.web.admin.countryinfo.service;

import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;

import java.util.List;

public interface CountryinfoService {

	List<CountryinfoVO> selectCountryinfoList(CountryinfoVO countryinfoVO) throws Exception;

	CountryinfoVO selectCountryinfo(CountryinfoVO countryinfoVO) throws Exception;

	int deleteCountryinfo(CountryinfoVO countryinfoVO) throws Exception;

	int updateCountryinfo(CountryinfoVO countryinfoVO) throws Exception;

	int insertCountryinfo(CountryinfoVO countryinfoVO) throws Exception;

	List<CountryinfoVO> selectCountryinfoListForCombo(CountryinfoVO countryinfoVO) throws Exception;

}
