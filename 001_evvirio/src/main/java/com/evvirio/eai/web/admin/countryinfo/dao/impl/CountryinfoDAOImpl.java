/*
 * Runs each country operation as a named statement through the inherited AbstractDefaultMapper
 * helpers. Each statement id is the interface name, a dot, and the method name. The VO goes to the
 * mapper unchanged, with no checks or transformation here.
 */
package com.evvirio.eai.web.admin.countryinfo.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.countryinfo.dao.CountryinfoDAO;
import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("countryinfoDAO")
public class CountryinfoDAOImpl extends AbstractDefaultMapper implements CountryinfoDAO {
	private static final Logger LOG = LoggerFactory.getLogger(CountryinfoDAOImpl.class);
	
	@Override
	public String getNamespace() {
		return NAMESPACE;
	}
	
	@Override
	public List<CountryinfoVO> selectCountryinfoList(CountryinfoVO countryinfoVO) throws Exception {
		return selectList(getNamespace() + ".selectCountryinfoList", countryinfoVO);
	}

	@Override
	public CountryinfoVO selectCountryinfo(CountryinfoVO countryinfoVO) throws Exception {
		// The result is cast, so the statement must map to a CountryinfoVO; any other row type
		// throws ClassCastException here.
		return (CountryinfoVO)selectOne(getNamespace() + ".selectCountryinfo", countryinfoVO);
	}

	@Override
	public int deleteCountryinfo(CountryinfoVO countryinfoVO) throws Exception {
		// Physical delete statement; the service's delete does not call it and updates the row
		// instead.
		return delete(getNamespace() + ".deleteCountryinfo", countryinfoVO);
	}

	@Override
	public int updateCountryinfo(CountryinfoVO countryinfoVO) throws Exception {
		return update(getNamespace() + ".updateCountryinfo", countryinfoVO);
	}

	@Override
	public int insertCountryinfo(CountryinfoVO countryinfoVO) throws Exception {
		return insert(getNamespace() + ".insertCountryinfo", countryinfoVO);
	}

	@Override
	public List<CountryinfoVO> selectCountryinfoListForCombo(CountryinfoVO countryinfoVO) throws Exception {
		return selectList(getNamespace() + ".selectCountryinfoListForCombo", countryinfoVO);
	}

}
