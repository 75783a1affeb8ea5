/*
 * Builds tree data for a code table. getTreeVOList loads the table's cached rows and takes the row
 * whose SWJG_DM matches the swjgdm from getSwjgInfo as the root. getChildTreeNode then adds
 * descendants recursively through the SJSWJG_DM column, giving a flat depth-first list of
 * TreeValueObject entries with father IDs. convertData turns such a flat list into nested
 * ArrayLists, and findNextNodeVO collects each node's children recursively.
 */
package com.ixlaria.tax.components.utils;

import com.ctp.core.codecache.CacheElement;
import com.ctp.core.log.LogWritter;
import com.ctp.gui.BusinessHelper;

import java.sql.SQLException;
import java.util.ArrayList;

import sun.jdbc.rowset.CachedRowSet;

public class TreeHelper
{
    /**
     * 构造函数
     */
    public TreeHelper()
    {
    }

    /**
     * 用于将voData构建成Tree方式，以List列表返回
     * @param   voData  为TreeValueObject的List类型，代表树的结点
     * @return  ArrayList 结点已装配在结构中
     */
    public ArrayList convertData(ArrayList voData)
    {
        ArrayList result = null;

        // Null input counts as empty, so the result stays null when there is no root.
        int iLen = voData == null ? 0 : voData.size();

        for (int i = 0; i < iLen; i++)
        {
            TreeValueObject vo = (TreeValueObject)voData.get(i);
            // A node is a root when its father ID is null, empty or "0"; each root adds two
            // entries, its [id, name] list and then its children list or null, e.g. root A with
            // child B gives [[A, nameA], [[[B, nameB], null]]].
            if (vo.getFatherID() == null || vo.getFatherID().equals("") || vo.getFatherID().equals("0"))
            {
                if (result == null)
                    result = new ArrayList();

                ArrayList infoData = new ArrayList();
                ArrayList nodeData = new ArrayList();
                ArrayList tmp = null;

                infoData.add(vo.getID());
                infoData.add(vo.getName());

                tmp = findNextNodeVO(voData, vo.getID());
                if (tmp != null)
                {
                    for (int j = 0; j < tmp.size(); j++)
                    {
                        nodeData.add(tmp.get(j));
                    }
                    result.add(infoData);
                    result.add(nodeData);
                }
                else {
                    ArrayList nullNode = null;
                    result.add(infoData);
                    result.add(nullNode);
                }
            }
        }
        return result;
    }

    /**
     * Returns one [[id, name], children] entry per node whose father ID equals id, with children
     * built the same way one level down or null for a leaf; returns null when there is no child.
     * Father IDs must not form a cycle, or the recursion does not end.
     */
    private ArrayList findNextNodeVO(ArrayList voData, String id)
    {
        TreeValueObject vo = null;
        ArrayList allData = null;
        ArrayList infoData = null;

        ArrayList nodeData = null;
        ArrayList result = null;

        for (int i = 0; i < voData.size(); i++)
        {
          vo = (TreeValueObject)voData.get(i);

          if (vo.getFatherID() != null && vo.getFatherID().equals(id))
          {
              if (result == null) {
                  result = new ArrayList();
              }

              infoData = new ArrayList();
              nodeData = new ArrayList();
              allData = new ArrayList();

              infoData.add(vo.getID());
              infoData.add(vo.getName());


              if( findNextNodeVO(voData, vo.getID()) != null)
              {
                  ArrayList tmp = findNextNodeVO(voData, vo.getID());
                  for (int j = 0; j < tmp.size(); j++)
                  {
                      nodeData.add(tmp.get(j));
                  }

              }
              else {
                  nodeData = null;
              }

              allData.add(infoData);
              allData.add(nodeData);


              result.add(allData);
          }

        }

        return result;
    }

    /**
     * 将数据变成List数据
     * @param tableName String 物资码表名称
     * @param filterString String 过滤条件
     * @return ArryList
     */
    public static ArrayList getTreeVOList(String tableName, String filterString)
    {
        CachedRowSet rowset = null;
        ArrayList treeVOList = null;
        TreeValueObject myTreeVO = null;
        String id;

        // The table is registered with the code cache before its cached rows are read.
        BusinessHelper.cacheRegister(new CacheElement[] {new CacheElement(tableName)});

        rowset = BusinessHelper.getCachedCode(tableName, filterString);
        // A null rowset gives null, no matching row gives an empty list, and a SQLException is
        // logged and returns the list built so far.
        if (rowset != null)
        {
            try
            {
              treeVOList = new ArrayList();
              id = (String) (BusinessHelper.getSwjgInfo().get("swjgdm"));
              String sSwjgDm = "";
              while (rowset.next())
              {
                  sSwjgDm = rowset.getString("SWJG_DM");
                  // 找到与当前税务机关代码相同的根节点
                  if (sSwjgDm != null && sSwjgDm.equalsIgnoreCase(id))
                  {
                      myTreeVO =  new TreeValueObject();
                      // The root takes the ID from getSwjgInfo, which equals SWJG_DM ignoring
                      // case, and has no father ID.
                      myTreeVO.setID(id);
                      myTreeVO.setName(rowset.getString("MC"));
                      myTreeVO.setFaterID(null);
                      treeVOList.add(myTreeVO);
                      getChildTreeNode(rowset, treeVOList, id);
                  }
              }
            }
            catch (SQLException sqlEx)
            {
                LogWritter.sysError(sqlEx.getMessage());
            }
        }
        return treeVOList;
    }

    /**
     * 根据父ID来查找并加入子结点
     * @param rowSet CachedRowSet 数据源
     * @param treeVoList ArrayList 树
     * @param fid String 父ID
     */
    private static void getChildTreeNode(CachedRowSet rowSet, ArrayList treeVoList, String fid)
    {
        TreeValueObject myTreeVO = null;
        String id;
        String text;
        try
        {
            // Each call scans a clone from its first row, so every child search covers all rows.
            CachedRowSet lrowSet = (CachedRowSet) rowSet.clone();
            lrowSet.beforeFirst();
            String rid;
            while (lrowSet.next())
            {

                rid = lrowSet.getString("SJSWJG_DM");

                if (rid != null && fid.equalsIgnoreCase(rid))
                {
                    myTreeVO = new TreeValueObject();
                    id = lrowSet.getString("SWJG_DM");
                    text = lrowSet.getString("MC");
                    myTreeVO.setID(id);
                    myTreeVO.setName(text);
                    myTreeVO.setFaterID(fid);
                    treeVoList.add(myTreeVO);

                    // The child's own subtree follows it directly in the list, which gives
                    // depth-first order.
                    getChildTreeNode(lrowSet, treeVoList, id);

                }
            }
        }catch (Exception e)
        {
           // Any failure, including one from clone, is logged, and the nodes added so far stay in
           // the list.
           LogWritter.sysError(e.getMessage(), e);
       }
    }
}
