/*
 * Contract for adding and removing a frequently used component entry, each returning an int.
 */
package com.evvirio.eai.developer.object.service;

import com.evvirio.eai.developer.object.vo.DevFrequentlyVO;

public interface DevObjectService {

    int insertFrequentlyComp(DevFrequentlyVO devFrequentlyVO);

    int deleteFrequentlyComp(DevFrequentlyVO devFrequentlyVO);
}
