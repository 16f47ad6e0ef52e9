package com.ibm.ccd.api.samplecode.cms;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.integration.CMSUtils;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.integration.CMSContentURN;
import com.ibm.pim.integration.CMSInstance;
import com.ibm.pim.integration.CMSManager;
import com.venetica.vbr.client.Content;
import com.venetica.vbr.client.IResultSet;
import com.venetica.vbr.client.ResultRow;
import com.venetica.vbr.client.VeniceBridgeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sample calls against the content management integration: listing, searching, adding and viewing
 * content, and reading the links from content to items and categories.
 */
public class CMSIntegration
   {
   public static final String      COMPANY_NAME   = "trigo";
	public static final String USERNAME = "Admin";
	public static final String PASSWORD = "<password>";
	/**
	 * The chunk size in bytes used when copying content to standard output in viewContent.
	 */
	public static int bufferSize = 1024;
	private               CMSContentURN                       cmsURN                  = null;
	// Meta data attribute and value HashMap for the content to be added
	private HashMap<String,String>                            metaDataAttribsValuesHM = null;
	// Meta data attributes of the repository's item class
	private               Map<String, String>                 metaDataAttribs         = null;
	// Properties of the datamap
	private               Map<String, String>                 dataMapProps            = null;
	// DataMap property and value HashMap
	private               HashMap<String, String>             dataMapPropsValuesHM    = null;
   /**
    * Adds the content file to the CMS Repository.
    * The property of the file set for all the meta data attributes of the file
    * type of the Repository based on its item class
    *
    * @param  CMSMgr         CMS manager object
    * @param  CMSInst        CMS Instance object
    * @param  repositoryName repository in which the new content needs to be added
    *
    */
   public void addContent(CMSManager CMSMgr, CMSInstance CMSInst, String repositoryName)
      {
      System.out.println("\n\n ------------ Adding to CMS Start ------------ ");
      // Every metadata attribute of the repository's item class receives a value. Attributes that
      // were not filled in could make the add call fail.
      metaDataAttribs = CMSInst.getMetaDataAttributes(repositoryName);
      /*
       * All the necessary meta data attribute of the repository which has to filled
       */
      String                 property                = null;
      String                 value                   = null;
      metaDataAttribsValuesHM = new HashMap<String,String>();
      Iterator<String>       it                      = metaDataAttribs.keySet().iterator();
      System.out.println("\n Meta data attributes of the item class and thier values --- \n");
      while (it.hasNext())
         {
         property = it.next();
         System.out.println(" Meta data attribute: " + property);
         // Get the value to be set for particular property
         // Here the value corresponding to the meta data attribute is statically set
         value = "try23";
         System.out.println(" Meta data attribute's value to be added: " + value + "\n");
         // All attributes get the same fixed value, "try23".
         metaDataAttribsValuesHM.put(property, value);
         }
      // Name of the file (the setting cms_sample_file names a file of this machine)
      File   fileToBeAdded          = new File(System.getProperty("cms_sample_file", "/home/sampleuser/images/Su30Mk8oClock.jpg"));
      String displayFileName        = "Su30Mk8oClock.jpg";
      System.out.println(" The name of the file being added is: " + displayFileName + "\n");
      // Now call the API to add the content
      cmsURN = CMSInst.addContent(repositoryName, fileToBeAdded, displayFileName, metaDataAttribsValuesHM);
      // The URN string returned here is the reference other calls use to look up the new content.
      String addedContentReference = cmsURN.getURN();
      System.out.println(" The content reference of the added file is : \n" + addedContentReference);
      // Rebuilds the URN object from its string form to show the round trip back to the stored
      // content.
      CMSContentURN urnObj = CMSInst.getCMSContentURN(addedContentReference); 
      Content content = CMSInst.getContentIntegratorContent(urnObj);
      String defaultFileName = content.getDefaultFileName();
      System.out.println("\n File name of the content uploaded now is : "+defaultFileName);
      System.out.println("\n\n ------------ Adding to CMS End ------------ ");
      }
   /**
    * Searches the content from CMS based on the properties of the datamap, combining them
    * with OR, and prints the rows matching the search criteria
    *
    * @param  CMSMgr   CMS manager object
    * @param  CMSInst  CMS Instance object
    * @exception VeniceBridgeException 
    */
   public void searchContent(CMSManager CMSMgr, CMSInstance CMSInst) throws VeniceBridgeException
      {
      // Instance name of the datamap
      String              dataMapName           = CMSMgr.getDataMapName();
      // The names of the repositories of the repositories selected for search
      String[]            selectedRepositories  = {"DB2PAL", "DB2CM"};
      String              property              = null;
      String              value                 = null;
      System.out.println("\n\n ------------ Searching CMS Start ------------ ");
      // Get the attributes of the datamap
      dataMapProps = CMSInst.getDataMapProperties();
      // Set the property and value of the datamap to be matched / contains for the search
      dataMapPropsValuesHM = new HashMap<String,String>();
      // Only the "Name" and "Item_ID" datamap properties are used as criteria. Any other property
      // is ignored.
      Iterator<String> it = dataMapProps.keySet().iterator();
      System.out.println("\n Properties to search on --- ");
      while (it.hasNext())
         {
         property = it.next();
         if (property.equals("Name"))
            {
            // Get the value to be set for the property
            // This value is statically set here
            value = "Mith8";
            dataMapPropsValuesHM.put(property, value);
            System.out.println(" property: " + property + " && value: " + value);
            }
         else if (property.equals("Item_ID"))
            {
            // Get the value to be set for the property
            // This value is statically set
            value = "A1001001A09A10B02729B61702";
            dataMapPropsValuesHM.put(property, value);
            System.out.println(" property: " + property + " && value: " + value);
            }
         }
      // Form search query containing all properties, values and corresponding search operations
      System.out.println("\n Search query formation --- ");
      String searchQuery = null;
      // Builds clauses of the form prop='value' joined with a placeholder word. For example,
      // Name='Mith8' operation Item_ID='A1...' before the replacement.
      Iterator<String>       itr  = dataMapPropsValuesHM.keySet().iterator();
      while (itr.hasNext())
         {
         property = itr.next();
         value    = dataMapPropsValuesHM.get(property);
         if (value != "")
            {
            // The first clause starts the query. Later clauses are prefixed with the placeholder
            // separator.
            if (searchQuery != null) 
               searchQuery += " " + "operation" + " " + property + "=" + "'" + value + "'";
            else
               searchQuery = property + "=" + "'" + value + "'";
            }
         }
      // replace "operation" with the operator OR
      searchQuery = CMSUtils.replaceString(searchQuery, "operation", "OR");
      System.out.println(" Search query is: " + searchQuery);
      System.out.println("\n\n Search result on searching selected repositories --- \n");
      // Results displayed for searching selected repositories
      IResultSet          irs   = CMSInst.search(dataMapName, selectedRepositories, searchQuery);
      // Rows and column values are read by position, so colVals[j] lines up with headers[j].
      ResultRow[]         rows  = irs.getRows();
      String[]            headers = irs.getColumnNames();
      if (irs.getRowCount() != 0)
         for (int i = 0; i < irs.getRowCount(); i++)
            {
            System.out.println("\n ---- Column values for row " + i + " ---- \n");
            String[] colVals = rows[i].getColumnValues();
            for (int j = 0; j < headers.length; j++)
               System.out.println(" Column " + j + " values : header: " + headers[j] + " && value: " + colVals[j]);
            }
      // Results displayed for searching all the repositories
      System.out.println("\n\n Search result on searching all the repositories --- \n");
      // The same query without a repository list searches all repositories.
      IResultSet  irs2          = CMSInst.search(dataMapName, searchQuery);
      ResultRow[] rows2         = irs2.getRows();
      String[]    headers2      = irs2.getColumnNames();
      if (irs2.getRowCount() != 0)
         for (int i = 0; i < irs2.getRowCount(); i++)
            {
            System.out.println("\n ---- Column values for row " + i + " ---- \n");
            String[] colVals = rows2[i].getColumnValues();
            for (int j = 0; j < headers2.length; j++)
               System.out.println(" Column " + j + " values : header: " + headers2[j] + " value: " + colVals[j]);
            }
      System.out.println("\n\n ------------ Searching CMS End ------------ ");
      }
   /**
    * Views the content from the CMS by writing it to standard output
    *
    * @param  CMSMgr   CMS manager object
    * @param  CMSInst  CMS Instance object
    * @exception IOException 
    */
   public void viewContent(CMSManager CMSMgr, CMSInstance CMSInst) throws IOException
      {
      InputStream fileinputstream = null;
      // The URN names the repository after "vbr:/". The remaining segments identify the stored
      // item and its version.
      String urnOfContent = "vbr:/DB2PAL/firstItemType1.A1001001A09E13B41353D75338.A09E13B41353D75338.1028/1/CONTENT";
      System.out.println("\n\n ------------ Viewing the content from CMS Start------------ ");
      CMSContentURN urnObj = CMSInst.getCMSContentURN(urnOfContent);
      fileinputstream = CMSInst.getURNContentAsStream(urnObj);
      byte[] buf = new byte[bufferSize];
      System.out.println(" ---- File contents Start ---- ");
      int len = -1;
      // read returns -1 at the end of the stream. Only len bytes of each chunk are valid.
      while ((len = fileinputstream.read(buf)) != -1)
         System.out.write(buf, 0, len);
      // The input stream is never closed in this method.
      System.out.println(" ---- File contents End---- ");
      Content content = CMSInst.getContentIntegratorContent(urnObj);
      String defaultFileName = content.getDefaultFileName();
      System.out.println("File name of the content retrieved or viewed is : "+defaultFileName);
      System.out.println("\n\n ------------ Viewing the content from CMS End------------ ");
      }
   /**
    * Prints every content property of a fixed URN, then the repository name taken from that URN.
    */
   public void getCMSContentProperties(CMSManager CMSMgr, CMSInstance CMSInst)
      {
      String urnOfContent = "vbr:/DB2PAL/firstItemType.A1001001A09B24B35145B46524.A09B24B35145B46524.1022/1/CONTENT";
      Map<String,String> propsOfCurrentContent = null;
//    Get the content properties of current content object from CMS
      CMSContentURN urnObj = CMSInst.getCMSContentURN(urnOfContent);
      // The map is keyed by property name, and each value is printed alongside its key.
      propsOfCurrentContent = CMSInst.getContentProperties(urnObj);
      String  property  = null;
      String  value     = null;
      //--------------------------------------------------------------------------
      //Display the property values of this content object as indicated by the CMS
      //--------------------------------------------------------------------------
      Iterator<String> it = propsOfCurrentContent.keySet().iterator();
      System.out.println("\n\n ------------ Displaying the properties of current Content object ------------ \n");
      while (it.hasNext())
         {
         property = it.next();
         value = propsOfCurrentContent.get(property);
         System.out.println(" Content property: " + property + " value: " + value);
         }
      // Get the repository name of current URN
      String repositoryName = CMSInst.getRepositoryNameFromURN(urnObj);
      System.out.println("\n Repository name of this particular URN is : " + repositoryName);
     }
   /**
    * The maps are keyed by catalog or hierarchy name. Each value is the collection of linked items
    * or categories.
    */
   public void getItemsAndCategoriesLinkedToParticularURN(CMSManager CMSMgr, CMSInstance CMSInst)
      {
      Map<String,PIMCollection<Item>>               itemReferencesOfContent     = null;
      Map<String,PIMCollection<Category>>           categoryReferencesOfContent = null;
      String URN = "vbr:/DB2PAL/firstItemType1.A1001001A09F19A94758F12867.A09F19A94758F12867.1028/1/CONTENT" ;
      //--------------------------------------------------------------------------
      // Get the content object from CMS
      //--------------------------------------------------------------------------
      CMSContentURN urnObj = CMSInst.getCMSContentURN(URN) ;
      //--------------------------------------------------------------------------
      // Display items and categories linked to current content URN
      //--------------------------------------------------------------------------
      System.out.println("\n\n ------------ Displaying the items and categories linked to current Content URN ------------ \n");
      itemReferencesOfContent     = CMSInst.getItemsLinkedToUrn(urnObj);
      categoryReferencesOfContent = CMSInst.getCategoriesLinkedToUrn(urnObj);
      
      String            ctgName = null;
      String            hierName = null;
      PIMCollection<Item>     itmColxn = null;
      PIMCollection<Category> catColxn = null;
      
      // Both maps null means references are not configured. Both maps empty means the URN has no
      // links.
      if (itemReferencesOfContent == null && categoryReferencesOfContent == null
          || itemReferencesOfContent.keySet().size() == 0 && categoryReferencesOfContent.keySet().size() == 0)
         {
         if (itemReferencesOfContent == null && categoryReferencesOfContent == null)
            System.out.println("References are not configured in common.properties \n") ;
         else
            System.out.println("No References are available for this URN") ;
         }
      else
         {
          String pKey  = null;
          Iterator<String> itc = itemReferencesOfContent.keySet().iterator();
          Iterator<String> ith = categoryReferencesOfContent.keySet().iterator();
          // Walks catalogs first and then hierarchies, printing each linked primary key together
          // with its container name.
          while (itc.hasNext())
             {
             System.out.println(" References in catalogs : \n") ;
             ctgName     = itc.next();
             itmColxn    = itemReferencesOfContent.get(ctgName);
             Iterator<Item> itItm = itmColxn.iterator();
             while(itItm.hasNext ())
                {
              // primary key of the linked item
                pKey = itItm.next ().getPrimaryKey() ;
                System.out.println(" Primary Key: " + pKey + " && Container Name: " + ctgName) ;
                }
             }
//----- Display the categories in each hierarchy linked to the current content URN
          while (ith.hasNext())
             {
             System.out.println("\n References in hierarchies : \n");
             hierName = ith.next();
             catColxn = categoryReferencesOfContent.get(hierName);
             Iterator<Category> itCat = catColxn.iterator ();
             while(itCat.hasNext ())
                {
// primary key of the linked category
              pKey = itCat.next ().getPrimaryKey() ;
                System.out.println(" Primary Key: " + pKey + " && Container Name: " + hierName) ;
               }
             }
         }
      }
   /**
    * Lists each repository with its folder URN and item class, then checks three URNs for validity
    * and existence.
    */
   public void otherSamples(CMSManager CMSMgr, CMSInstance CMSInst)
      {
      Collection<String> repositories  = null;
      String            repo          = null;
      String            itemClass     = null;
      String            folderURN     = null;
      try 
         {  
         //--------------------------------------------------------------------------
         // Get all repositories configured for different catalogs and their information      
         //--------------------------------------------------------------------------
         System.out.println("\n\n ------------ Displaying all the repositories configured and their information ------------ ");
         repositories = CMSMgr.getRepositoryNames();
         Iterator<String> iterator = repositories.iterator();
         while(iterator.hasNext())
            {
            repo = iterator.next();
            System.out.println("\n Repository : " + repo);
            folderURN   = CMSMgr.getFolderURN(repo);
            itemClass   = CMSMgr.getItemClassName(repo) ;
            System.out.println(" Folder URN for the repository " + repo + " is: " + folderURN);
            System.out.println(" Item class for the repository " + repo + " is: " + itemClass);
            }
         //--------------------------------------------------------------------------
         // Validate different urns and check if these are valid or existing         
         //--------------------------------------------------------------------------
         System.out.println("\n\n ------------ Displaying cases for validation of URN ------------ ");
         // URN1 omits the repository segment. URN2 has a shortened item id. URN3 is fully formed.
         String URN1 = "vbr:/firstItemType.A1001001A09B24B35145B46524.A09B24B35145B46524.1022/1/CONTENT" ;
         String URN2 = "vbr:/DB2PAL/firstItemType.A4B35145B46524.A09B24B35145B46524.1022/1/CONTENT" ;
         String URN3 = "vbr:/DB2PAL/firstItemType.A1001001A09B24B35145B46524.A09B24B35145B46524.1022/1/CONTENT" ;
         // 1st Case
         // Check for valid URN
         CMSContentURN urnObj1 = CMSInst.getCMSContentURN(URN1) ;
         System.out.println(" The URN1 " + URN1 + " is valid? : " + urnObj1.isValid()) ;
         // 2nd Case 
         // Check for valid and existing URN
         CMSContentURN urnObj2 = CMSInst.getCMSContentURN(URN2) ;
         System.out.println(" The URN2 " + URN2 + " is valid? : " + urnObj2.isValid()) ;
         System.out.println(" The URN2 " + URN2 + " is existing? : " + urnObj2.isExisting()) ;
         // 3rd Case
         // Check for valid and existing URN
         CMSContentURN urnObj3 = CMSInst.getCMSContentURN(URN3) ;
         System.out.println(" The URN3 " + URN3 + " is valid? : " + urnObj3.isValid()) ;
         System.out.println(" The URN3 " + URN3 + " is existing? : " + urnObj3.isExisting()) ;
         }
      catch(Throwable e)
         {
         // Every failure, including Errors, is rethrown as an unchecked PIMInternalException.
         throw new PIMInternalException(e.getLocalizedMessage(), e);
         }
      }
   /**
    * Entry point of application.
    * 1) First gets the context for the configured user and company
    * 2) Set the repository name to work with
    * 3) Instantiate the class reference which implements the solution
    * 4) Login to the Content Manager
    * 5) Call the functions which implement the solution logic for viewing the content, adding the content to CMS and searching the CMS
    * 6) Logoff from the Content Manager
    *
    * @param  args holds the command line arguments (populated if any passed)
    * @exception Exception    
    */
   public static void main(String[] args) throws Exception
      {
      String          repositoryName  = "DB2PAL";
      CMSIntegration  cms             = new CMSIntegration();
      //--------------------------------------------------------------------------
      // Get context and manager objects
      //--------------------------------------------------------------------------
      Context   ptx     = (DefaultContextImpl)PIMContextFactory.getContext(USERNAME, PASSWORD, COMPANY_NAME);
      // The CMS manager and instance come from the context opened for the configured user and
      // company.
      CMSManager CMSMgr = ptx.getCMSManager();
      CMSInstance CMSInst = CMSMgr.getCMSInstance();
      // Logon must happen before any of the sample calls. Logoff is skipped if one of them throws.
      CMSInst.logon();
      
      //--------------------------------------------------------------------------     
      // Add or search the content in CMS
      //--------------------------------------------------------------------------
      // Get the properties of current content and displays them (URN passed: in this call)      
      cms.getCMSContentProperties(CMSMgr,CMSInst) ;
      // Get the linked items and categories for a particular URN and displays them         
      cms.getItemsAndCategoriesLinkedToParticularURN(CMSMgr,CMSInst) ;  
      // other samples
      cms.otherSamples(CMSMgr, CMSInst) ;
      // The below method can be used to query on all the contents in a repository
      cms.searchContent(CMSMgr, CMSInst) ;
      // The below procedure can be used to add content to the repository
      cms.addContent(CMSMgr, CMSInst, repositoryName) ;
      // The below procedure can be used to view content
      cms.viewContent(CMSMgr, CMSInst) ;   
      
      //--------------------------------------------------------------------------     
      // Logoff from the CMS instance      
      //--------------------------------------------------------------------------
      CMSInst.logoff(); 
      }
}
