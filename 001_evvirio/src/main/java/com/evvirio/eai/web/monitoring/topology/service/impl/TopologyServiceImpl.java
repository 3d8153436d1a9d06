/*
 * Serves the monitoring topology view: it reads interface-system and EAI-server rows through
 * TopologyDAO, saves node positions, and works out which EAI server is master. selectIfSystemInfo
 * sorts rows by attribute and zone, and prefers USER rows over MAST rows within each zone.
 * getMasterInfo first asks CamelHelper whether this node is master. If it is not, it asks the
 * other servers one by one over RMI until one says it is.
 */
package com.evvirio.eai.web.monitoring.topology.service.impl;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.service.monitoring.handshake.HandShakingService;
import com.evvirio.eai.web.monitoring.topology.dao.TopologyDAO;
import com.evvirio.eai.web.monitoring.topology.service.TopologyService;
import com.evvirio.eai.web.monitoring.topology.vo.TopologyVO;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("topologyService")
public class TopologyServiceImpl implements TopologyService {
    private static final Logger LOG = LoggerFactory.getLogger(TopologyServiceImpl.class);

    /**
     * Compared ignoring case against row ids, both to skip this node when polling peers and to
     * find its own row when it is master.
     */
    @Value("${SERVER_ID: SVR0000001}")
    private String thisServerID;

    /**
     * The same registry port is used for every peer, so all servers must expose RMI on it.
     */
    @Value("${rmi.port: 38088}")
    private int rmiPort;

    /**
     * Reported as serverPort in every result, whichever server turns out to be master.
     */
    @Value("${evvirio.eai.service.port: 8081}")
    private String eaiServerWebPort;

    @Autowired
    private TopologyDAO topologyDAO;

    @Override
    public List<TopologyVO> selectIfSystemInfo(TopologyVO topologyVO) throws Exception {
        List<TopologyVO> ifsyslist = topologyDAO.selectIfSystemInfo(topologyVO);

        List<TopologyVO> mstitzlist = Lists.newArrayList();
        List<TopologyVO> mstlanlist = Lists.newArrayList();
        List<TopologyVO> usritzlist = Lists.newArrayList();
        List<TopologyVO> usrlanlist = Lists.newArrayList();

        List<TopologyVO> resultlist = Lists.newArrayList();

        // Rows whose attr is neither USER nor MAST, or whose zone is neither ITZ nor LAN, are
        // dropped. For example, rows MAST/ITZ, MAST/LAN and USER/LAN yield [MAST/ITZ, USER/LAN].
        for (TopologyVO vo : ifsyslist) {
            if ("USER".equalsIgnoreCase(vo.getAttr())) {
                if ("ITZ".equalsIgnoreCase(vo.getZone())) {
                    usritzlist.add(vo);
                }
                if ("LAN".equalsIgnoreCase(vo.getZone())) {
                    usrlanlist.add(vo);
                }

            }
            if ("MAST".equalsIgnoreCase(vo.getAttr())) {
                if ("ITZ".equalsIgnoreCase(vo.getZone())) {
                    mstitzlist.add(vo);
                }
                if ("LAN".equalsIgnoreCase(vo.getZone())) {
                    mstlanlist.add(vo);
                }
            }
        }

        // ITZ entries always come before LAN entries. Master rows for a zone appear only when that
        // zone has no USER rows.
        if (usritzlist.size() > 0) {
            resultlist.addAll(usritzlist);
        } else {
            resultlist.addAll(mstitzlist);
        }

        if (usrlanlist.size() > 0) {
            resultlist.addAll(usrlanlist);
        } else {
            resultlist.addAll(mstlanlist);
        }

        return resultlist;
    }

    @Override
    public List<TopologyVO> selectEaiServerInfo(TopologyVO topologyVO) throws Exception {
        return topologyDAO.selectEaiServerInfo(topologyVO);
    }

    @Override
    public int savePosition(List<TopologyVO> topologyVOList) throws Exception {
        // Counts DAO calls, not rows actually changed; an empty list gives 0.
        int cnt = 0;
        for (TopologyVO topologyVO : topologyVOList) {
            topologyDAO.savePosition(topologyVO);
            cnt++;
        }
        LOG.debug("== TopologyServiceImpl > savePosition > Insert or Update Cnt : {}", cnt);
        return cnt;
    }

    @Override
    public Map<String, String> getMasterInfo() throws Exception {
        List<TopologyVO> eaiServerList = topologyDAO.selectEaiServerInfo(new TopologyVO());

        Map<String, String> resultMap = new HashMap<>();
        boolean isMaster = CamelHelper.getInstance().isMaster();
        String isServer = "N";
        String serverId = "";
        String serverIp = "";
        String serverPort = eaiServerWebPort;

        // Peers are polled in list order and the first one whose handshake returns true is taken.
        // If none answers true, the result keeps "N" and an empty id and ip.
        if (!isMaster) {

            for (TopologyVO vo : eaiServerList) {
                if (!vo.getId().equalsIgnoreCase(thisServerID)) {

                    try {
                        String ip_addr = vo.getIp();
                        Registry registry = LocateRegistry.getRegistry(ip_addr, rmiPort);
                        // The name must match the one each peer binds in its registry.
                        HandShakingService handshake = (HandShakingService) registry.lookup("svr_handshaking");

                        boolean areYouMaster = handshake.handshake();
                        if (areYouMaster) {
                            isServer = "Y";
                            serverId = vo.getId();
                            serverIp = vo.getIp();
                            break;
                        }
                    } catch (RemoteException | NotBoundException e) {
                        // ignore next
                    }
                }
            }

        } else {

            // If this node is master but has no row of its own, the result stays "N".
            Optional<TopologyVO> matchedServerInfo =
                eaiServerList.stream().filter(vo -> thisServerID.equalsIgnoreCase(vo.getId())).findFirst();

            if (matchedServerInfo.isPresent()) {
                TopologyVO thisServerInfo = matchedServerInfo.get();
                isServer = "Y";
                serverId = thisServerInfo.getId();
                serverIp = thisServerInfo.getIp();
            }
        }

        // All four keys are always present, with empty strings when no master was found.
        resultMap.put("isServer", isServer);
        resultMap.put("serverId", serverId);
        resultMap.put("serverIp", serverIp);
        resultMap.put("serverPort", serverPort);

        return resultMap;
    }

}
